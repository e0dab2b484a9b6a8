/*
 * Reads events from an existing legacy SQLite file and then removes that file. Callers get an
 * instance only through openIfExists, which returns null unless the file is already on disk.
 * readEvents returns every row ordered by sequence number, and deleteLegacyDatabase is meant to be
 * called after reading.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixtenix.felis.base.utils.logger

internal class LegacyEventDatabase private constructor(
    private val context: Context
) : SQLiteOpenHelper(context, "bqevent.db", null, 1) {

    fun deleteLegacyDatabase() {
        // Closing first releases any open connection held by the helper before the file is
        // removed.
        close()
        val deleted = context.deleteDatabase("bqevent.db")
        if (!deleted) {
            logger().error("Could not delete legacy database file: 'bqevent.db'")
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    fun readEvents(): List<LegacyEvent> {
        val result = ArrayList<LegacyEvent>()

        // With no selection, grouping or limit, the query returns all rows, oldest sequence number
        // first.
        readableDatabase.query(
            "event",
            arrayOf("seqnum", "data"),
            null,
            null,
            null,
            null,
            "seqnum ASC",
            null
        ).use { cursor ->
            val seqnumColumn = cursor.getColumnIndexOrThrow("seqnum")
            // A missing column throws here, before any row is read.
            val dataColumn = cursor.getColumnIndexOrThrow("data")

            while (cursor.moveToNext()) {
                val event = LegacyEvent(
                    sequenceNumber = cursor.getLong(seqnumColumn),
                    data = cursor.getString(dataColumn)
                )
                result.add(event)
            }
        }

        return result
    }



    companion object {
        fun openIfExists(context: Context): LegacyEventDatabase? {
            val databasePath = context.getDatabasePath("bqevent.db")
            // Returns null so callers can skip migration entirely when no file exists.
            if (!databasePath.exists()) return null

            return LegacyEventDatabase(context)
        }
    }

}
