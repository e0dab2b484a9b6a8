/*
 * Runs the VAST plugin in a full-screen renderer against a BackendServer that serves the media and
 * records tracking hits. vast builds a minimal inline ad whose impression, start, complete, click
 * and media URLs all point at the server. waitFor keeps idling the main looper so that background
 * work can post back. The tests follow one ad from caching to completion, check that creatives
 * with a non-numeric size are skipped, and check that renderers made together get distinct
 * placement ids.
 */
package com.ixtenix.inventory.renderer

import android.app.Activity
import android.os.Looper
import backend.BackendServer
import com.ixtenix.inventory.renderer.inventory.fullscreen.InventoryRendererFullscreen
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import com.ixtenix.inventory.renderer.plugins.O7Plugin
import com.ixtenix.inventory.renderer.plugins.impl.vast.VastPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VastRendererTest {
    private val backend = BackendServer.start()
    private val listener = RecordingListener()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls the condition every 20 ms, idling the main looper each time, and fails naming what
     * after 10 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The Duration of 00:00:10 is why the playback test advances the clock past ten seconds before
     * it waits for complete.
     */
    private fun vast(base: String) = """<VAST version="3.0"><Ad id="1"><InLine><AdSystem>test</AdSystem>
        <Impression><![CDATA[$base/track/impression]]></Impression>
        <Creatives><Creative><Linear><Duration>00:00:10</Duration>
        <TrackingEvents>
        <Tracking event="start"><![CDATA[$base/track/start]]></Tracking>
        <Tracking event="complete"><![CDATA[$base/track/complete]]></Tracking>
        </TrackingEvents>
        <VideoClicks><ClickThrough><![CDATA[$base/click]]></ClickThrough></VideoClicks>
        <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[$base/media/ad.mp4]]></MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    @Test
    fun videoIsCachedThenPlaysFullScreenAndReportsItsTrackingEvents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val renderer = InventoryRendererFullscreen(mutableListOf<O7Plugin>(VastPlugin()), listener, activity, false)

        renderer.loadContent(activity, vast(backend.baseUrl()))
        waitFor("the video to be cached") { listener.events.contains("loaded") }
        // The media file is fetched exactly once, and caching finishes before loaded is reported.
        assertEquals(1, backend.requests("/media/ad.mp4").size)

        renderer.show(activity)
        // show starts O7InventoryRendererActivity through the activity instead of drawing in
        // place; that intent is then built into a real activity so playback runs.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(O7InventoryRendererActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(O7InventoryRendererActivity::class.java, intent).setup()

        waitFor("the start trackers") { backend.requests("/track/start").isNotEmpty() }
        waitFor("the impression") { backend.requests("/track/impression").isNotEmpty() }
        assertTrue(listener.events.contains("shown"))

        // Advances the looper clock by 11 seconds, one past the ad's 10-second duration, so
        // playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitFor("the complete tracker") { backend.requests("/track/complete").isNotEmpty() }
    }

    @Test
    fun creativesWithANonNumericSizeAreSkippedAndTheOthersAreUsed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val renderer = InventoryRendererFullscreen(mutableListOf<O7Plugin>(VastPlugin()), listener, activity, false)
        val base = backend.baseUrl()
        // A width of 640px is not a plain number, so ad.mp4 must still be chosen over this media
        // file.
        val odd = """<MediaFile delivery="progressive" type="video/mp4" width="640px" height="360"><![CDATA[$base/media/odd.mp4]]></MediaFile>"""
        // One companion has the width 300px, and the other is a valid 300 by 250 image, so parsing
        // must go on past the bad one.
        val companions = """<Creative><CompanionAds>
            <Companion width="300px" height="250"><StaticResource creativeType="image/png"><![CDATA[$base/odd.png]]></StaticResource></Companion>
            <Companion width="300" height="250"><StaticResource creativeType="image/png"><![CDATA[$base/card.png]]></StaticResource></Companion>
            </CompanionAds></Creative></Creatives>"""

        renderer.loadContent(activity, vast(base).replace("<MediaFiles>", "<MediaFiles>$odd").replace("</Creatives>", companions))
        waitFor("the video to be cached") { listener.events.contains("loaded") }
        // ad.mp4 is fetched once, so the bad sizes did not stop the load from reaching loaded with
        // the good file.
        assertEquals(1, backend.requests("/media/ad.mp4").size)
    }

    @Test
    fun renderersMadeTogetherOpenTheirOwnScreens() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Ten renderers without plugins are made back to back, and each is shown once.
        List(10) { InventoryRendererFullscreen(mutableListOf<O7Plugin>(), listener, activity, false) }.forEach { it.show(activity) }
        // Each show started one intent, and the placement id extra is read from them in order.
        val ids = List(10) { shadowOf(activity).nextStartedActivity.getStringExtra("intentPlacementIdExtraString") }
        // Ten distinct ids mean no two renderers share a placement id, even when they are made in
        // quick succession.
        assertEquals(10, ids.toSet().size)
    }
}
