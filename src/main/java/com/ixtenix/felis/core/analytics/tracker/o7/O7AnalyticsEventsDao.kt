package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
internal interface O7AnalyticsEventsDao {

    @Insert
    suspend fun insertEvent(event: O7AnalyticsEvent)

    /**
     * Sets the immediate flag of the row holding the given sequence number.
     */
    @Update(entity = O7AnalyticsEvent::class)
    suspend fun insertSequenceNumberEvent(sequenceNumberEvent: O7AnalyticsEventUpdate)

    @Query("DELETE FROM $TABLE_NAME WHERE seqNum in (:seqNumList)")
    suspend fun deleteBySequenceNumbers(seqNumList: List<Int>)

    @Transaction
    suspend fun sendEventsBatch(eventList: suspend () -> List<Int>) {
        deleteBySequenceNumbers(eventList())
    }

    @Query("SELECT COUNT(*) FROM $TABLE_NAME")
    suspend fun getEventsCount(): Int

    /**
     * Deletes the event with the lowest sequence number.
     */
    @Query(value = "DELETE FROM $TABLE_NAME WHERE seqNum IN (SELECT seqNum FROM $TABLE_NAME ORDER BY seqNum ASC LIMIT 1)")
    suspend fun deleteOldest()

    /**
     * True when at least one row is flagged immediate.
     */
    @Query(value = "SELECT EXISTS (SELECT * FROM $TABLE_NAME WHERE `immediate` == 1 LIMIT 1)")
    suspend fun hasImmediateEvents(): Boolean

    /**
     * The highest sequence number stored; an empty table gives null.
     */
    @Query(value = "SELECT seqNum FROM $TABLE_NAME ORDER BY seqNum DESC LIMIT 1")
    suspend fun getNextSeqNumber(): Int?

    @Query("SELECT * FROM $TABLE_NAME ORDER BY seqNum ASC LIMIT (:batchSize)")
    suspend fun getEventsBatch(batchSize: Int): List<O7AnalyticsEvent>

    /**
     * Count check, trim and insert run as one transaction, so no other insert can slip in between.
     */
    @Transaction
    suspend fun insertWithOverflow(
        event: O7AnalyticsEvent,
        maxEventCount: Int = MAX_EVENT_COUNT,
    ) {
        // Drop the oldest event once the table holds maxEventCount events
        if (getEventsCount() >= maxEventCount) {
            deleteOldest()
        }

        insertEvent(event)
    }

    /**
     * Flags the newest event immediate, so the next flush sends the queue whatever its size.
     */
    @Transaction
    suspend fun setImmediate() {
        getNextSeqNumber()?.let {
            insertSequenceNumberEvent(
                O7AnalyticsEventUpdate(
                    sequenceNumber = it
                )
            )
        }
    }

    companion object {
        const val TABLE_NAME = "o7_analytics_events"
        const val MAX_EVENT_COUNT = 5000
        const val MAX_DB_SIZE_BYTES = 524_288 // 512 KiB
    }
}
