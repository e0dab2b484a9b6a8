/*
 * Checks that an Audience Network banner shows in the activity and takes clicks. It comes from the
 * default_banner unit's single Facebook entry, with placement fb_banner. A fresh backend runs for
 * each test and is stopped afterwards.
 */
package com.ixtenix.inventory.navidad.adapters.facebook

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
class FacebookBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adapterEntry("Facebook", mapOf("placement" to "fb_banner")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsAndTakesClicksThroughFacebook() {
        val activity = startAppAt(server)
        // The expected text here is fixed and does not contain the fb_banner placement.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "Audience Network banner", "facebook")
    }
}
