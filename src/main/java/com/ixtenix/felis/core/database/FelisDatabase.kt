/*
 * Declares the Room database that exposes the analytics events DAO, plus the single migration from
 * schema version 1 to 2, which trims that events table.
 */
package com.ixtenix.felis.core.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao

internal abstract class FelisDatabase : RoomDatabase() {

    abstract fun analyticsEventsDao(): O7AnalyticsEventsDao

    companion object {
        const val DATABASE_NAME = "felis.db"

        fun getMigrations(): Set<Migration> {
            return setOf(
                TrimAnalyticsEventsMigration()
            )
        }
    }

    class TrimAnalyticsEventsMigration : Migration(1, 2) {

        // Keeps only the newest 5000 events and removes events with oversized data
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "DELETE FROM o7_analytics_events\nWHERE seqNum NOT IN\n(\n   SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC   LIMIT 5000\n)"
            )
            // Runs after the count trim, so it can leave fewer than 5000 rows; SQLite length()
            // counts characters for text and bytes for blobs.
            database.execSQL(
                "DELETE FROM o7_analytics_events WHERE length(data) > 524288"
            )
        }
    }
}
