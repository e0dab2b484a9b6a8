/*
 * Checks that ThirdPartyAnalyticsManagerImpl passes events on to the trackers that
 * ThirdPartyAnalyticsModule gets from a LoaderImpl. The only tracker is RecordingTracker, which
 * keeps each event name with its values in the order they arrive. The test expects every
 * rewarded-video view to be tracked as its own event and an extra event once five views have been
 * counted.
 */
package com.ixtenix.funnetworks.pua

import android.content.Context
import androidx.activity.ComponentActivity
import com.ixtenix.felis.base.loader.LoaderImpl
import com.ixtenix.funnetworks.pua.di.ThirdPartyAnalyticsModule
import com.ixtenix.felis.core.startManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tracker registered for the Loader in src/test/resources/META-INF/services. */
class RecordingTracker : ThirdPartyAnalyticsTracker {
    override val trackerId = "recording"
    /**
     * Only initTracking sets this to true; load and updateTracking do nothing.
     */
    override var isInitialized = false
    val events = mutableListOf<Pair<String, Map<String, Any?>?>>()

    override fun load(context: Context) {}
    override fun initTracking() { isInitialized = true }
    override fun updateTracking() {}
    override fun trackEvent(eventName: String, eventValues: Map<String, Any?>?) {
        events.add(eventName to eventValues)
    }
}

@RunWith(RobolectricTestRunner::class)
class ThirdPartyAnalyticsManagerTest {

    @Before
    fun startFelis() = startManifestProviders()

    @Test
    fun eventsReachTheTrackersTheLoaderFinds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val trackers = ThirdPartyAnalyticsModule.provideTrackerList(LoaderImpl(activity))
        val manager = ThirdPartyAnalyticsManagerImpl(activity, activity, trackers)
        // The cast and single() hold only if the Loader found exactly this one tracker.
        val tracker = trackers.single() as RecordingTracker

        manager.trackEvent("level_up", mapOf("level" to 3))
        repeat(5) { manager.trackRewardedVideoEvent() }

        assertEquals("level_up" to mapOf("level" to 3), tracker.events.first())
        // Five calls give five "rewarded_video_view" events, and "rewarded_video_5_views" must
        // also be among the events.
        assertEquals(5, tracker.events.count { it.first == "rewarded_video_view" })
        assertTrue(tracker.events.any { it.first == "rewarded_video_5_views" })
    }
}
