package com.ixtenix.inventory.navidad.adapters.facebook

import android.net.ConnectivityManager
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertBannerShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FacebookHbBannerTest {

    // an RTB adapter asking the bid server for a Facebook bid, then the Facebook adapter rendering it
    private val server = startBackendWithAdUnit("default_banner", "hb_waterfall",
        mapOf("aPI" to "o7hb", "sI" to "O7", "fI" to "hb", "cCT" to "html", "iBA" to true,
            "ext" to mapOf("rSU" to "{{baseUrl}}/rtb/facebook", "vPs" to 600, "bR" to emptyMap<String, Any>(),
                "bCs" to mapOf("facebook" to mapOf("n" to "Facebook", "rPAAIs" to listOf("facebook-hb"))))),
        adapterEntry("Facebook", mapOf("placement" to "fb-banner"), factory = "hb", providerId = "facebook-hb"))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerRendersTheWonBidThroughAudienceNetwork() {
        val activity = startAppAt(server)
        // the bid request names the connection's type, which a device's network has
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!
        ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.type))
        // the SDK's banner shows the payload of the bid the backend's bid server returned
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "facebook-bid-payload-1", "facebook-hb")
    }
}
