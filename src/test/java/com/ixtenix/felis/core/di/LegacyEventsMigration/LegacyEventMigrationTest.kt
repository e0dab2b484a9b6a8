/*
 * Builds an old bqevent.db with two events at seqnum 3 and 8, starts felis core and logs one new
 * event in the same group. It then expects felis.db to hold the old events first with their
 * seqnums kept, the new one after them, and the old file to be gone.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration

import android.database.sqlite.SQLiteDatabase
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.startManifestProviders
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegacyEventMigrationTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oldEventsMoveIntoFelisDbOnceAndTheOldFileIsRemoved() {
        val legacyFile = app.getDatabasePath("bqevent.db")
        legacyFile.parentFile!!.mkdirs()
        // The old table holds only a seqnum and the event's JSON, and the JSON carries the gid and
        // eid that are read back below.
        SQLiteDatabase.openOrCreateDatabase(legacyFile, null).use { db ->
            db.execSQL("CREATE TABLE event (seqnum INTEGER PRIMARY KEY, data TEXT)")
            for (seqnum in listOf(3, 8)) {
                db.execSQL(
                    "INSERT INTO event VALUES (?, ?)",
                    arrayOf(seqnum, """{"gid":"legacy","eid":"old-$seqnum","rts":1600000000000,"appVersion":"1.0","sid":2,"wifi":2,"rtzo":60}""")
                )
            }
        }
        startManifestProviders()

        // felis.db is created on its first use, and the old events are moved into it then
        FelisCore.analytics.logEvent(AnalyticsEvent(groupId = "legacy", eventId = "new"))
        // Polls until three rows of the legacy group are stored, off the main thread while the
        // main looper turns.
        awaitWithMainLooper { while (storedEvents().size < 3) delay(20) }

        val events = storedEvents()
        assertEquals(listOf(3 to "old-3", 8 to "old-8"), events.take(2))
        assertEquals("new", events[2].second)
        assertFalse(legacyFile.exists())
    }

    /**
     * Any failure, such as felis.db not existing yet, gives an empty list, so the poll simply
     * keeps waiting.
     */
    private fun storedEvents(): List<Pair<Int, String>> = runCatching {
        SQLiteDatabase.openDatabase(app.getDatabasePath("felis.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT seqNum, eid FROM o7_analytics_events WHERE gid = ? ORDER BY seqNum", arrayOf("legacy")).use {
                // generateSequence ends at the first null, which comes once moveToNext passes the
                // last row.
                generateSequence { if (it.moveToNext()) it.getInt(0) to it.getString(1) else null }.toList()
            }
        }
    }.getOrDefault(emptyList())
}
