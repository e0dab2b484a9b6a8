package com.ixtenix.inventory.navidad.adapters.facebook

import com.facebook.ads.BidderTokenProvider
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.bidImpressions
import com.ixtenix.inventory.navidad.adapters.headerBiddingEntry
import com.ixtenix.inventory.navidad.adapters.startAppForBiddingAt
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdUnits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each unit's placement is "fb-" plus its ad type, so default_video loads fb-video. The bidding
 * entry and the Facebook entry are tied by provider id facebook-hb.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookHbAdapterTest {

    // the default interstitial and rewarded units bid through the header-bidding waterfall: an RTB
    // adapter asks the bid server for a Facebook bid, then the Facebook adapter loads the winning bid
    private val server = startBackendWithAdUnits(
        mapOf("default_interstitial" to "interstitial", "default_video" to "video").mapValues { (_, adType) ->
            listOf(
                headerBiddingEntry("facebook", "Facebook", "facebook-hb"),
                WaterfallEntry("Facebook", mapOf("placement" to "fb-$adType"), factory = "hb", providerId = "facebook-hb")
            )
        },
        selector = "hb_waterfall"
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedShowTheAudienceNetworkBidWonWithItsToken() {
        // The app is started for bidding rather than with startAppAt.
        val activity = startAppForBiddingAt(server)
        // the Facebook adapters load the won bid's payload through the SDK (without it they fail)
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "facebook-hb")
        // the bid requests carry the SDK's bidder token for the Facebook bidder
        val token = BidderTokenProvider.getBidderToken(RuntimeEnvironment.getApplication())
        // Every Facebook impression of every bid request must carry the token. With no such
        // impressions the loop checks nothing.
        for (imp in server.bidImpressions("facebook")) {
            // path() gives a missing node instead of null, and asText() on it gives "". A missing
            // token therefore fails the comparison instead of throwing.
            assertEquals(token, imp.path("ext").path("facebook").path("token").asText())
        }
    }
}
