/*
 * Checks that an Adx banner, configured through the default_banner unit of a fresh backend, shows
 * and takes clicks. JUnit builds a new instance, and so a new server, for each test, and stop
 * shuts it down.
 */
package com.ixtenix.inventory.navidad.adapters.adx

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.assertBannerShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adx("/banner"))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsInTheHostAndHides() {
        val activity = startAppAt(server)
        // The expected text "Google ad /banner" ends with the "/banner" placement passed to adx
        // above.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "Google ad /banner", "adx")
    }
}
