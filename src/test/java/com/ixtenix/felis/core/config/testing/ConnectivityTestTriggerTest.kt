/*
 * Checks that a config refresh makes felis core request the /connectivity-test URL once with GET.
 * It must also store a connectivity analytics event whose data names that URL and an OK result.
 * The event is read straight from felis.db and polled until it appears.
 */
package com.ixtenix.felis.core.config.testing

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.config.awaitUntil
import com.ixtenix.felis.core.config.startFelisCoreWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectivityTestTriggerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer.start()

    @Before
    fun start() = startFelisCoreWith(backend)

    @After
    fun stop() = backend.stop()

    /** The analytics store holds the connectivity event with the URL's result. */
    private fun connectivityEventStored(): Boolean {
        val path = context.getDatabasePath("felis.db")
        // Checking that the file exists first keeps the poll from failing while felis.db has not
        // been created yet.
        return path.exists() && SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use {
            // The match is on text inside the stored data, the URL name and an "r" field of "OK",
            // and only the first matching row is checked.
            it.rawQuery("SELECT data FROM o7_analytics_events WHERE gid = ? AND eid = ?", arrayOf("connectivity", "connectivity"))
                .use { c -> c.moveToFirst() && c.getString(0).contains("connectivity-test") && c.getString(0).contains("\"r\":\"OK\"") }
        }
    }

    @Test
    fun configUpdateGetsEachTestUrlAndLogsTheResult() {
        FelisCore.config.refresh()

        awaitUntil { backend.requests("/connectivity-test").isNotEmpty() }
        assertEquals("GET", backend.requests("/connectivity-test").single().method)
        awaitUntil { connectivityEventStored() }
    }
}
