package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
internal interface O7AnalyticsEventsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvent(event: O7AnalyticsEvent)

    /**
     * Inserts a row holding a sequence number and the immediate flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSequenceNumberEvent(sequenceNumberEvent: O7AnalyticsEventUpdate)

    @Query("DELETE from $TABLE_NAME where sequenceNumber IN (:seqNumList)")
    suspend fun deleteBySequenceNumbers(seqNumList: List<Int>)

    @Query("DELETE FROM $TABLE_NAME")
    suspend fun clearEvents()

    @Transaction
    suspend fun sendEventsBatch(eventList: suspend () -> List<Int>) {
        deleteBySequenceNumbers(eventList())
    }

    @Query("SELECT count(*) FROM $TABLE_NAME")
    suspend fun getEventCount(): Int

    /**
     * Deletes the newest half by sequence number, keeping the oldest; with 5000 rows, 2500 go.
     * With one row the limit is 0 and nothing is deleted.
     */
    @Query(value = "DELETE FROM $TABLE_NAME WHERE sequenceNumber IN (SELECT sequenceNumber FROM $TABLE_NAME ORDER BY sequenceNumber DESC  LIMIT (SELECT count(*) FROM $TABLE_NAME) / 2)")
    suspend fun trimOverflow()

    /**
     * True when the table has no rows, and also when no row is flagged immediate, since the outer
     * count then sees nothing.
     */
    @Query(value = "SELECT count(*) = 0 FROM $TABLE_NAME WHERE NOT EXISTS( SELECT immediate FROM $TABLE_NAME   WHERE immediate = 1 )")
    suspend fun isEmpty(): Boolean

    /**
     * Reads the counter from the metadata table plus one; an empty metadata table gives null.
     */
    @Query(value = "SELECT ((SELECT seqNum FROM o7_analytics_metadata_table) + 1)")
    suspend fun getNextSeqNumber(): Int

    @Query("SELECT * FROM $TABLE_NAME LIMIT :batchSize")
    suspend fun getEventsBatch(batchSize: Int): List<O7AnalyticsEvent>

    /**
     * Count check, trim and insert run as one transaction, so no other insert can slip in between.
     */
    @Transaction
    suspend fun insertWithOverflow(
        event: O7AnalyticsEvent,
        maxEventCount: Int = MAX_EVENT_COUNT,
    ) {
        // Trim the table once it holds maxEventCount events
        if (getEventCount() >= maxEventCount) {
            trimOverflow()
        }

        insertEvent(event)
    }

    @Transaction
    suspend fun setImmediate() {
        insertSequenceNumberEvent(
            O7AnalyticsEventUpdate(
                sequenceNumber = getNextSeqNumber()
            )
        )
    }

    companion object {
        const val TABLE_NAME = "o7_analytics_events"
        const val MAX_EVENT_COUNT = 5000
        const val MAX_DB_SIZE_BYTES = 524_288 // 512 KiB
    }
}
