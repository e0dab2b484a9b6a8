/*
 * Checks that interstitial and rewarded ads load and show through Fyber when both waterfall
 * entries use one app id with slots 101 and 102. Afterwards it checks that the SDK's app id is the
 * configured one.
 */
package com.ixtenix.inventory.navidad.adapters.fyber

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FyberAdapterTest {

    /**
     * Both entries share appId "fyber-app", the value the final assertion expects
     * InneractiveAdManager.appId to hold.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Fyber", mapOf("appId" to "fyber-app", "slotId" to "101")),
        WaterfallEntry("Fyber", mapOf("appId" to "fyber-app", "slotId" to "102"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughFyber() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "fyber")
        // the SDK is initialised with the placement's app id
        assertEquals("fyber-app", InneractiveAdManager.appId)
    }
}
