/*
 * Checks that a banner from a single AppLovin waterfall entry on default_banner shows and takes
 * clicks. adapterEntry builds that entry from the provider name and its sdkKey parameter, and each
 * test stops its own backend afterwards.
 */
package com.ixtenix.inventory.navidad.adapters.applovin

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
class ApplovinBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adapterEntry("AppLovin", mapOf("sdkKey" to "key")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsAndTakesClicksThroughApplovin() {
        val activity = startAppAt(server)
        // "AppLovin banner" is the text the banner is expected to show, and "applovin" is the
        // adapter id handed to the shared check.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "AppLovin banner", "applovin")
    }
}
