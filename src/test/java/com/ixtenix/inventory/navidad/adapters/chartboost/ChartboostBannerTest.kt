/*
 * Checks that a Chartboost banner for the "Home" location, served from the default_banner unit's
 * single waterfall entry, shows and takes clicks. A new backend is started for each test instance
 * and stopped afterwards.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost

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
class ChartboostBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adapterEntry("Chartboost", mapOf("appId" to "app", "appSignature" to "signature", "location" to "Home")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerOfTheRegisteredProxyShowsInTheHostAndHides() {
        val activity = startAppAt(server)
        // The expected banner text ends with "Home", the location from the config above.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "Chartboost banner Home", "chartboost")
    }
}
