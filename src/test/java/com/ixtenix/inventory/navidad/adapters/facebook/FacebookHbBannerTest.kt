package com.ixtenix.inventory.navidad.adapters.facebook

import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertBannerShowsAndTakesClicks
import com.ixtenix.inventory.navidad.adapters.headerBiddingEntry
import com.ixtenix.inventory.navidad.adapters.startAppForBiddingAt
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdUnits
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bidding entry and the Facebook entry share provider id facebook-hb. Ad events are also
 * checked under that id.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookHbBannerTest {

    // an RTB adapter asking the bid server for a Facebook bid, then the Facebook adapter rendering it
    private val server = startBackendWithAdUnits(mapOf("default_banner" to listOf(headerBiddingEntry("facebook", "Facebook", "facebook-hb"),
        WaterfallEntry("Facebook", mapOf("placement" to "fb-banner"), factory = "hb", providerId = "facebook-hb"))), selector = "hb_waterfall")

    @After
    fun stop() = server.stop()

    @Test
    fun bannerRendersTheWonBidThroughAudienceNetwork() {
        // The expected banner text is the bid's payload. It proves the banner rendered the won
        // bid, not a placement.
        val activity = startAppForBiddingAt(server)
        // the SDK's banner shows the payload of the bid the backend's bid server returned
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "facebook-bid-payload-1", "facebook-hb")
    }
}
