/*
 * Checks that interstitial and rewarded ads load and show through Facebook's Audience Network when
 * both waterfall entries are Facebook, each with its own placement id. The server is stopped after
 * each test.
 */
package com.ixtenix.inventory.navidad.adapters.facebook

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookAdapterTest {

    /**
     * The distinct placements, fb_interstitial and fb_rewarded, keep the two entries apart.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Facebook", mapOf("placement" to "fb_interstitial")),
        WaterfallEntry("Facebook", mapOf("placement" to "fb_rewarded"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughAudienceNetwork() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "facebook")
    }
}
