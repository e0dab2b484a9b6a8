package com.ixtenix.sabretooth

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bugsnag.android.Bugsnag
import com.ixtenix.engine.EngineHelper
import com.ixtenix.funnetworks.pua.RecordingTracker
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManagerImpl
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EngineAnalyticsTest {
    private lateinit var game: AppHost.Game

    @Test
    fun theGamesEventsErrorsAndGridCallsReachTheirServices() {
        // The active network gets the internet capability before startGame, so that it is already
        // in place when the game starts.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        game = AppHost.startGame()
        val activity = game.activity
        // Engine messages are held until this call, as StartUpTest checks; without it, awaitEngine
        // below would find no lines.
        activity.readyToReceiveMessages()

        // the config the stand-in serves reaches the game as it starts, and on asking
        assertNotNull(game.awaitEngine("NativeInterface._OnFreshGridDataDownload", 300))
        // The served document holds {{baseUrl}} placeholders that BackendServer replaces with its
        // own address, so the expected text makes the same replacement before being compared with
        // what loadGridData returns.
        val served = File("stubs/backend/responses/rest/talkingFriends/v5.json").readText()
        assertEquals(served.replace("{{baseUrl}}", game.backend.baseUrl()), activity.loadGridData())

        // the game's own events go to the backend, its third-party events to the trackers the Loader finds
        activity.addBqEvent("""{"gid":"vg","eid":"engine-event","p1":"level-3"}""")
        // The added event is given time to settle before the send, so that the flush has it
        // queued.
        AppHost.settle(5)
        activity.sendBqEventsToBackend(true, false)
        // Each post to the events endpoint is a JSON array; events() flattens every batch into
        // single objects, so a match anywhere in any batch passes.
        awaitTrue { events().any { it.contains("\"eid\":\"engine-event\"") } }
        // single throws on zero or on more than one match, so posting the same event twice also
        // fails here.
        assertTrue(events().single { it.contains("engine-event") }.contains("\"p1\":\"level-3\""))

        activity.logAppsFlyerEvent("af_level_achieved", """{"af_level":3}""")
        // Reflection reads the private fields thirdPartyAnalyticsManager and trackers; the cast
        // after single() requires exactly one tracker, and it must be a RecordingTracker.
        val manager = EngineHelper::class.java.getDeclaredField("thirdPartyAnalyticsManager")
            .apply { isAccessible = true }.get(activity.engineHelper)
        val tracker = ThirdPartyAnalyticsManagerImpl::class.java.getDeclaredField("trackers")
            .apply { isAccessible = true }.get(manager).let { (it as List<*>).single() as RecordingTracker }
        // The JSON number 3 is expected back as the Double 3.0, so the map is compared with 3.0
        // rather than 3.
        assertEquals("af_level_achieved" to mapOf("af_level" to 3.0), tracker.events.last())

        // error reporting: breadcrumbs, metadata and non-fatal errors reach the reporting service
        activity.reportBreadcrumb("Shop", "opened")
        // The category "User" passed here is expected to come back as the breadcrumb type USER
        // below.
        activity.reportBreadcrumbWithMetadata("purchase", """{"sku":"coins"}""", "User")
        activity.addErrorReportingMetadata("game", """{"level":3}""")
        activity.addErrorReportingMetadata("game", "mode", "story")
        // Each frame is a semicolon-separated string; "Player;Update;Player.cs;42" is expected to
        // produce a frame whose method is "Player.Update", the first two fields joined by a dot.
        activity.reportNonFatalError("NullReferenceException", arrayOf("Player;Update;Player.cs;42"))

        val breadcrumbs = Bugsnag.getBreadcrumbs()
        // The plain breadcrumb is expected to read "[Shop] opened", with the first argument in
        // brackets before the message.
        assertTrue(breadcrumbs.any { it.message == "[Shop] opened" })
        // last picks the newest breadcrumb if more than one has the message "purchase".
        val purchase = breadcrumbs.last { it.message == "purchase" }
        assertEquals("USER", purchase.type.name)
        assertEquals("coins", purchase.metadata["sku"])
        // The JSON metadata's number arrives as 3.0, and the three-argument overload must add
        // "mode" under the same "game" section without dropping "level".
        assertEquals(3.0, Bugsnag.getMetadata("game", "level"))
        assertEquals("story", Bugsnag.getMetadata("game", "mode"))
        val error = Bugsnag.getEvents().last().errors.single()
        assertEquals("NullReferenceException", error.errorMessage)
        assertEquals(listOf("Player.Update"), error.stacktrace.map { it.method })

        // a country override refreshes the grid; a failed refresh is reported
        assertTrue(activity.mustShowCountryCodeOverride())

        // Both counts are taken right before the override, so the checks below look for exactly
        // one new download and one new request.
        val downloads = downloads()
        val requests = game.backend.requests("/rest/talkingFriends").size
        activity.setUserCountryCodeOverride("DE")
        assertEquals("DE", activity.getUserCountryCodeOverride())
        awaitTrue { downloads() > downloads }
        assertEquals(requests + 1, game.backend.requests("/rest/talkingFriends").size)

        game.backend.stop()
        activity.onAdjustmentChange()
        assertTrue(game.awaitEngine("NativeInterface._OnFreshGridDataError")!!.startsWith("Exception: "))
    }

    @After
    fun stop() = game.backend.stop()

    /**
     * Counts every grid download line the engine has received so far, including the one from
     * start-up.
     */
    private fun downloads() = game.engineLines().count { it.startsWith("NativeInterface._OnFreshGridDataDownload") }

    /**
     * Each JSON object is turned back into a string, so callers can search the events as plain
     * text.
     */
    private fun events(): List<String> = game.backend.requests("/rest/data/v3/events")
        .map { JSONArray(it.body) }.flatMap { batch -> (0 until batch.length()).map { batch.getJSONObject(it).toString() } }

    /**
     * Tries the condition up to 100 times with one settle between tries, then asserts it once
     * more, so a timeout fails as an assertion.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        repeat(100) { if (condition()) return; AppHost.settle(1) }
        assertTrue(condition())
    }
}
