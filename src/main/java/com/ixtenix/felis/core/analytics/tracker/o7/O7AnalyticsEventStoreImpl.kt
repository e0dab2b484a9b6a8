/*
 * Implements the event store by handing storage to the dao and network delivery to the sender.
 * Sending asks the dao for a batch with the given limit, then runs the send inside the dao's
 * sendEventsBatch block. That block yields the sent events' sequence numbers. Flush decisions come
 * from the dao's record of immediate events.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import javax.inject.Inject

internal class O7AnalyticsEventStoreImpl @Inject constructor(
    private val dao: O7AnalyticsEventsDao,
    private val eventSender: O7AnalyticsEventsSender
) : O7AnalyticsEventStore {

    // Sends the events and hands their sequence numbers back to the dao
    private suspend fun sendBatchToBe(events: List<O7AnalyticsEvent>) {
        dao.sendEventsBatch {
            // The send runs before the sequence numbers are built, so if sendEvents throws, the
            // block ends without returning them to the dao.
            eventSender.sendEvents(events)
            events.map { event -> event.sequenceNumberAlt }
        }
    }

    override suspend fun sendBatch(limit: Int) {
        // The also call only sends the fetched list; its return value is discarded.
        dao.getEventsBatch(limit).also { events ->
            sendBatchToBe(events)
        }
    }

    override suspend fun insert(event: O7AnalyticsEvent) {
        dao.insertWithOverflow(event)
    }

    override suspend fun setImmediate() {
        dao.setImmediate()
    }

    override fun reset() {
        // Reset only clears the sender's host name, and stored events stay in the dao.
        eventSender.clearHostName()
    }

    override suspend fun count(): Int = dao.getEventsCount()

    override suspend fun clearExpired() {
        dao.deleteOldest()
    }

    override suspend fun shouldFlush(): Boolean = dao.hasImmediateEvents()
}
