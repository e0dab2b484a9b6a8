/*
 * Checks that a Fyber banner, configured as the single default_banner entry with slot 201, shows
 * and takes clicks. Each test instance starts its own backend, and stop shuts it down.
 */
package com.ixtenix.inventory.navidad.adapters.fyber

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertBannerShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FyberBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adapterEntry("Fyber", mapOf("appId" to "fyber-app", "slotId" to "201")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsAndTakesClicksThroughFyber() {
        val activity = startAppAt(server)
        // "Fyber banner" is the text the banner is expected to show, and "fyber" is the adapter id
        // passed to the shared check.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "Fyber banner", "fyber")
    }
}
