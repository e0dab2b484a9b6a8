/*
 * Contract for storing analytics events, sending them in size-limited batches and deciding when
 * pending events need flushing.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

internal interface O7AnalyticsEventStore {
    suspend fun sendBatch(limit: Int)
    suspend fun insert(event: O7AnalyticsEvent)
    suspend fun setImmediate()

    fun reset()
    suspend fun count(): Int
    suspend fun clearExpired()
    suspend fun shouldFlush(): Boolean
}
