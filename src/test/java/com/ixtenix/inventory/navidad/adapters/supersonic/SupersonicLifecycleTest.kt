/*
 * Checks that activity pause and resume reach ironSource. The test drives the activity through a
 * Robolectric controller and loads an interstitial first. Then it pauses and resumes the activity,
 * waiting each time for IronSource.pausedActivity to follow.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic

import com.ironsource.mediationsdk.IronSource
import com.ixtenix.felis.inventory.startAppControllerAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupersonicLifecycleTest {

    private val server = startBackendWithWaterfalls(
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "1"), iba = false),
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "2"), iba = false)
    )

    @After
    fun stop() = server.stop()

    @Test
    fun activityPauseAndResumeReachIronSource() {
        val controller = startAppControllerAt(server)
        // The !! throws a NullPointerException, failing the test, if the inventory has no
        // interstitial.
        val interstitial = startInventoryWithAdConfig(controller.get()).interstitial!!
        // the ironSource proxy comes with the first adapter the waterfall makes
        var loaded = false
        interstitial.load(onLoad = { loaded = true })
        waitUntil { loaded }

        controller.pause()
        // === compares identity, so pausedActivity must be this very activity instance. After
        // resume it must be null again.
        waitUntil { IronSource.pausedActivity === controller.get() }
        controller.resume()
        waitUntil { IronSource.pausedActivity == null }
    }
}
