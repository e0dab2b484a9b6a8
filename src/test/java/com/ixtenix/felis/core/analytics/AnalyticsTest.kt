/*
 * Logs four analytics events under a test group, checks that they sit in felis.db without being
 * posted, then forces a send. One posted batch must carry all four events in the order they were
 * logged. storedEvents counts the group's rows straight from the SQLite table, and posted keeps
 * only the events requests that mention the group. Setup goes online, starts the server, points
 * the core at it and starts the test activity; teardown clears the service discovery URL override
 * before stopping the server.
 */
package com.ixtenix.felis.core.analytics

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.pointFelisCoreAt
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private const val EVENTS_PATH = "/rest/data/v3/events"
/**
 * Tags this test's events, so row counts and batches ignore events the core logs by itself.
 */
private const val GROUP = "analytics-test"

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun pointTheAppAtTheStandIn() {
        goOnline()
        server = BackendServer.start()
        pointFelisCoreAt(server)
        Robolectric.buildActivity(TestMainActivity::class.java).setup()
    }

    @After
    fun stop() {
        // Cleared so that no later use of the core is sent to this server once it has stopped.
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
        server.stop()
    }

    @Test
    fun loggedEventsWaitInFelisDbUntilSentImmediatelyInOneBatch() {
        repeat(3) { FelisCore.analytics.logEvent(AnalyticsEvent(groupId = GROUP, eventId = "event-$it")) }
        // Polls every 20 ms until all three rows are written; the writes happen off the calling
        // thread.
        awaitWithMainLooper { while (storedEvents() < 3) delay(20) }
        // a legacy engine event with a null where a boolean belongs is kept too
        FelisCore.analytics.logEvent("""{"gid":"$GROUP","oDE":null,"eid":"event-3"}""")
        awaitWithMainLooper { while (storedEvents() < 4) delay(20) }
        // fewer events than a batch wait in the queue
        assertTrue(posted().isEmpty())

        FelisCore.analytics.sendEventsImmediate()
        // Sent rows are deleted, so a count back at 0 marks the send as finished.
        awaitWithMainLooper { while (storedEvents() > 0) delay(20) }

        val batches = posted()
        assertEquals(1, batches.size)
        // Keeps only this group's objects, in batch order; the JSON-string event must come through
        // last, after the three typed ones.
        val eventIds = (0 until batches[0].length()).map { batches[0].getJSONObject(it) }
            .filter { it.getString("gid") == GROUP }.map { it.getString("eid") }
        assertEquals(listOf("event-0", "event-1", "event-2", "event-3"), eventIds)
    }

    private fun posted(): List<JSONArray> =
        server.requests(EVENTS_PATH).map { JSONArray(it.body) }.filter { GROUP in it.toString() }

    /**
     * Before the database or table exists, opening or counting throws and runCatching gives 0, so
     * the polling loops keep waiting instead of failing. The database is opened read-only and
     * closed after each count.
     */
    private fun storedEvents(): Long = runCatching {
        SQLiteDatabase.openDatabase(app.getDatabasePath("felis.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            DatabaseUtils.queryNumEntries(it, "o7_analytics_events", "gid = ?", arrayOf(GROUP))
        }
    }.getOrDefault(0)
}
