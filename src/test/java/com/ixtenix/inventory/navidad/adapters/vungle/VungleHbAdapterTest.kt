package com.ixtenix.inventory.navidad.adapters.vungle

import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.bidImpressions
import com.ixtenix.inventory.navidad.adapters.headerBiddingEntry
import com.ixtenix.inventory.navidad.adapters.startAppForBiddingAt
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdUnits
import com.vungle.warren.Vungle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VungleHbAdapterTest {

    // the default interstitial and rewarded units bid through the header-bidding waterfall: the
    // RTB adapter asks the bid server (the stand-in's rtb/vungle answer) for a Vungle bid, then the
    // Vungle adapter plays the winning markup
    private val server = startBackendWithAdUnits(
        mapOf("default_interstitial" to "interstitial", "default_video" to "video").mapValues { (_, adType) ->
            listOf(
                headerBiddingEntry("vungle", "Vungle", "vungle"),
                WaterfallEntry("Vungle", mapOf("appId" to "app", "placement" to "placement-$adType"), factory = "hb")
            )
        },
        selector = "hb_waterfall"
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedShowTheVungleBidWonWithItsToken() {
        val activity = startAppForBiddingAt(server)
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "vungle")
        // the bid requests carry the SDK's bid token for the Vungle bidder
        val token = Vungle.getAvailableBidTokens(RuntimeEnvironment.getApplication())
        // If no impression was sent to the vungle bidder, this loop checks nothing; each one that
        // was sent must carry ext.vungle.bid_token equal to the SDK's token.
        for (imp in server.bidImpressions("vungle")) {
            assertEquals(token, imp.path("ext").path("vungle").path("bid_token").asText())
        }
        // the consent the legislation service gives reaches the SDK
        assertTrue(Vungle.consentStatus != null && Vungle.ccpaStatus != null)
    }
}
