/*
 * Points felis core at a local backend, goes online and sets up the main activity. It runs one
 * session with five seconds of gameplay and waits for its heartbeat. After the stored times are
 * moved back, the next startTracking must open a session with the next id. That session sends a
 * second heartbeat and a time-summary event reporting 5000 ms of gameplay.
 */
package com.ixtenix.felis.core.session

import android.os.Looper
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.pointFelisCoreAt
import java.time.Duration
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val HEARTBEAT_PATH = "/rest/data/v3/heartbeat-event"

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private lateinit var server: BackendServer
    private val component get() = FelisCoreComponent.getInstance()

    @Before
    fun pointTheAppAtTheStandIn() {
        goOnline()
        server = BackendServer.start()
        pointFelisCoreAt(server)
        // setup() takes the activity through its whole start-up lifecycle, not only creation.
        Robolectric.buildActivity(TestMainActivity::class.java).setup()
    }

    @After
    fun stop() {
        component.serviceDiscovery.urlOverrideDelegate = null
        server.stop()
    }

    @Test
    fun idleTimeStartsANewSessionThatSummarisesSceneTimesAndSendsAHeartbeat() {
        val session = FelisCore.session
        session.startTracking()
        session.currentScene = Session.Scene.Gameplay
        // idleFor advances the main looper's clock by five seconds, which the summary below
        // reports as 5_000 ms of gameplay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        session.stopTracking()
        awaitWithMainLooper { while (server.requests(HEARTBEAT_PATH).isEmpty()) delay(20) }

        // the app stays away for four minutes, longer than the three-minute idle time
        val prefs = component.sharedPreferences
        // Both stored times move back by the same amount, so the session keeps its length and only
        // its end moves into the past.
        prefs.edit()
            .putLong(SessionImpl.START_KEY, prefs.getLong(SessionImpl.START_KEY, 0) - 240_000)
            .putLong(SessionImpl.END_KEY, prefs.getLong(SessionImpl.END_KEY, 0) - 240_000)
            .commit()
        val firstId = session.id
        session.startTracking()

        assertEquals(firstId + 1, session.id)
        awaitWithMainLooper { while (server.requests(HEARTBEAT_PATH).size < 2 || timeSummary() == null) delay(20) }
        assertEquals(5_000L, JSONObject(timeSummary()!!.getString("data")).getLong("gameplay"))
    }

    /**
     * Event requests carry JSON arrays. Every batch is flattened and the first time-summary event
     * is taken, or null if none has been sent yet.
     */
    private fun timeSummary(): JSONObject? = server.requests("/rest/data/v3/events")
        .map { JSONArray(it.body) }
        .flatMap { batch -> (0 until batch.length()).map { batch.getJSONObject(it) } }
        .firstOrNull { it.getString("eid") == "time-summary" }
}
