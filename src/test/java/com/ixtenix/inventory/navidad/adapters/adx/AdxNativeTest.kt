/*
 * Checks the Adx native ad in the gamewall waterfall. The shown ad must put one view in the media
 * slot and fill the title and call-to-action text. A tap on the title must then be reported to the
 * backend as ad-clicked, all inside assertNativeAdShowsAndCloses.
 */
package com.ixtenix.inventory.navidad.adapters.adx

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.assertNativeAdShowsAndCloses
import com.ixtenix.inventory.navidad.adapters.waitForAdEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxNativeTest {

    private val server = startBackendWithAdUnit("default_gamewall", "hb_waterfall", adx("/native"))

    @After
    fun stop() = server.stop()

    @Test
    fun nativeAdFillsThePlaceholderViewsAndCloses() {
        val activity = startAppAt(server)
        assertNativeAdShowsAndCloses(activity, startInventoryWithAdConfig(activity).nativeInventory, "adx") { views ->
            waitUntil { views.media.childCount == 1 }
            assertEquals("Google native ad", views.title.text.toString())
            assertEquals("Open", views.cta.text.toString())
            // a tap on the headline is a click of the ad
            views.title.performClick()
            server.waitForAdEvent("ad-clicked", "adx")
        }
    }
}
