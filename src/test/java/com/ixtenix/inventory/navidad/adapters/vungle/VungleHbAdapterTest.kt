package com.ixtenix.inventory.navidad.adapters.vungle

import android.net.ConnectivityManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdUnits
import com.vungle.warren.Vungle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class VungleHbAdapterTest {

    // the default interstitial and rewarded units bid through the header-bidding waterfall: the
    // RTB adapter asks the bid server (the stand-in's rtb/vungle answer) for a Vungle bid, then the
    // Vungle adapter plays the winning markup
    private val server = startBackendWithAdUnits(
        mapOf("default_interstitial" to "interstitial", "default_video" to "video").mapValues { (_, adType) ->
            listOf(
                WaterfallEntry(
                    "O7", emptyMap(), factory = "hb", fields = mapOf(
                        "cCT" to "html",
                        "ext" to mapOf(
                            "rSU" to "{{baseUrl}}/rtb/vungle",
                            "bR" to emptyMap<String, Any>(),
                            "vPs" to 600,
                            "bCs" to mapOf("vungle" to mapOf("n" to "Vungle", "rPAAIs" to listOf("vungle")))
                        )
                    )
                ),
                WaterfallEntry("Vungle", mapOf("appId" to "app", "placement" to "placement-$adType"), factory = "hb")
            )
        },
        selector = "hb_waterfall"
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedShowTheVungleBidWonWithItsToken() {
        val activity = startAppAt(server)
        // the bid request names the connection's type, which a device's network has
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!
        ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.type))
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "vungle")
        // the bid requests carry the SDK's bid token for the Vungle bidder
        val bidRequests = server.requests("/rtb/vungle")
        assertTrue(bidRequests.isNotEmpty())
        val token = Vungle.getAvailableBidTokens(RuntimeEnvironment.getApplication())
        for (request in bidRequests) {
            val imp = ObjectMapper().readTree(request.body).path("imp")[0]
            assertEquals(token, imp.path("ext").path("vungle").path("bid_token").asText())
        }
        // the consent the legislation service gives reaches the SDK
        assertTrue(Vungle.consentStatus != null && Vungle.ccpaStatus != null)
    }
}
