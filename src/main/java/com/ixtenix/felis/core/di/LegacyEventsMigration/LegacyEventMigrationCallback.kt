/*
 * Copies analytics events from the legacy database into the Room table o7_analytics_events when
 * Room first creates its database. Each legacy row's JSON is parsed into an O7AnalyticsEvent,
 * takes the legacy sequence number, becomes ContentValues and is inserted. If any row fails, the
 * table and its autoincrement counter are emptied, and the legacy file is deleted in every case.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.networking.util.JsonParser
import dagger.Lazy
import javax.inject.Inject

internal class LegacyEventMigrationCallback @Inject constructor(
    private val legacyDatabase: LegacyEventDatabase?,
    private val jsonParser: Lazy<JsonParser>
) : RoomDatabase.Callback() {

    /**
     * Maps each event property to its Room column name, and migrated events are always stored with
     * immediate set to false.
     */
    private fun O7AnalyticsEvent.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("seqNum", sequenceNumberAlt)
        values.put("gid", groupIdAlt)
        values.put("eid", eventIdAlt)
        values.put("rts", timeStampAlt)
        values.put("p1", param1Alt)
        values.put("p2", param2Alt)
        values.put("p3", param3Alt)
        values.put("p4", param4Alt)
        values.put("p5", param5Alt)
        values.put("data", dataAlt)
        values.put("reportingId", reportingIdAlt)
        values.put("res", elapsedTimeAlt)
        values.put("appVersion", appVersionAlt)
        values.put("sid", sessionIdAlt)
        values.put("usid", engineSessionIdAlt)
        values.put("wifi", networkAlt)
        values.put("rtzo", timeZoneOffsetAlt)
        values.put("oDE", isOnDemandAlt)
        values.put("immediate", false)
        return values
    }

    // Copies events from the legacy database into the Room table, then deletes the legacy file.
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Null means no legacy file existed, so there is nothing to copy or delete.
        if (legacyDatabase == null) return

        try {
            // The parser is only created when there is a legacy database to migrate.
            val jsonParser = jsonParser.get()
            logger().debug(LogMarker.o7Analytics, "Migrating legacy events...")
            for (legacyEvent in legacyDatabase.readEvents()) {
                val event = jsonParser.fromJson(O7AnalyticsEvent::class.java, legacyEvent.data)
                    ?: throw Exception("Parsing event failed: ${legacyEvent.data}")

                // The legacy seqnum overrides any value in the JSON, and toInt keeps only the low
                // 32 bits of larger values.
                event.sequenceNumberAlt = legacyEvent.sequenceNumber.toInt()
                // CONFLICT_ABORT makes a constraint clash fail the insert, which ends the
                // migration through the same catch path.
                db.insert("o7_analytics_events", SQLiteDatabase.CONFLICT_ABORT, event.toContentValues())
            }
            logger().debug(LogMarker.o7Analytics, "Migrating legacy events finished")
        } catch (e: Exception) {
            logger().error(LogMarker.o7Analytics, "Migrating legacy events failed", e)
            // Removing the rows and the table's SQLITE_SEQUENCE entry leaves an empty table with a
            // restarted autoincrement counter instead of a partial copy.
            db.delete("o7_analytics_events", null, null)
            db.delete("SQLITE_SEQUENCE", "NAME=?", arrayOf("o7_analytics_events"))
        } finally {
            // Runs on success and failure alike, so the legacy file is removed whether or not its
            // events were copied.
            legacyDatabase.deleteLegacyDatabase()
        }
    }

}
