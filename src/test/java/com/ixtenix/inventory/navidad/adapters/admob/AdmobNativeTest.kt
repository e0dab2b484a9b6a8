/*
 * Checks the AdMob adapter's native ad in a gamewall waterfall under Robolectric. The backend
 * offers a single AdMob entry with the placement /native. The inventory loads and shows it, and a
 * tap on the title must reach the backend as ad-clicked for admob before
 * assertNativeAdShowsAndCloses closes the ad.
 */
package com.ixtenix.inventory.navidad.adapters.admob

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertNativeAdShowsAndCloses
import com.ixtenix.inventory.navidad.adapters.waitForAdEvent
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdmobNativeTest {

    private val server = startBackendWithAdUnit("default_gamewall", "hb_waterfall", adapterEntry("AdMob", mapOf("placement" to "/native")))

    @After
    fun stop() = server.stop()

    @Test
    fun aTapOnTheHeadlineOfTheShownNativeAdIsAClick() {
        val activity = startAppAt(server)
        assertNativeAdShowsAndCloses(activity, startInventoryWithAdConfig(activity).nativeInventory, "admob") { views ->
            waitUntil { views.media.childCount == 1 }
            views.title.performClick()
            server.waitForAdEvent("ad-clicked", "admob")
        }
    }
}
