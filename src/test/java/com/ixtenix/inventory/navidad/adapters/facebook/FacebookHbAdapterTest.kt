package com.ixtenix.inventory.navidad.adapters.facebook

import android.net.ConnectivityManager
import backend.BackendServer
import com.facebook.ads.BidderTokenProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FacebookHbAdapterTest {

    private val server = startBackendWithFacebookHeaderBidding()

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedShowTheAudienceNetworkBidWonWithItsToken() {
        val activity = startAppAt(server)
        // the bid request names the connection's type, which a device's network has
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo!!
        ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.type))
        // the Facebook adapters load the won bid's payload through the SDK (without it they fail)
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "facebook-hb")
        // the bid requests carry the SDK's bidder token for the Facebook bidder
        val bidRequests = server.requests("/rtb/facebook")
        assertTrue(bidRequests.isNotEmpty())
        val token = BidderTokenProvider.getBidderToken(RuntimeEnvironment.getApplication())
        for (request in bidRequests) {
            val imp = ObjectMapper().readTree(request.body).path("imp")[0]
            assertEquals(token, imp.path("ext").path("facebook").path("token").asText())
        }
    }

    /**
     * The backend stand-in's answers, with the default interstitial and rewarded units bidding
     * through the header-bidding waterfall: an RTB adapter asking the bid server for a Facebook
     * bid, then the Facebook adapter that loads the winning bid.
     */
    private fun startBackendWithFacebookHeaderBidding(): BackendServer {
        val target = Files.createTempDirectory("responses")
        Paths.get("stubs/backend/responses").toFile().copyRecursively(target.toFile())
        val mapper = ObjectMapper()
        val adConfig = File(target.toFile(), "rest/nC/v1.json")
        val root = mapper.readTree(adConfig) as ObjectNode
        for (unit in root.path("nAC").path("aUs")) {
            if (unit.path("i").asText() !in setOf("default_interstitial", "default_video")) continue
            val selector = unit.path("aSCs")[0] as ObjectNode
            selector.put("i", "hb_waterfall")
            val adapters = selector.putArray("aACs")
            val loader = adapters.addObject().put("aPI", "o7hb").put("sI", "O7").put("fI", "hb").put("cCT", "html").put("iBA", true)
            val ext = loader.putObject("ext").put("rSU", "{{baseUrl}}/rtb/facebook").put("vPs", 600)
            ext.putObject("bR")
            ext.putObject("bCs").putObject("facebook").put("n", "Facebook").putArray("rPAAIs").add("facebook-hb")
            adapters.addObject().put("aPI", "facebook-hb").put("sI", "Facebook").put("fI", "hb").put("iBA", true)
                .putObject("p").put("placement", "fb-" + unit.path("t").asText())
        }
        mapper.writeValue(adConfig, root)
        System.setProperty("backend.responses", target.toString())
        return BackendServer.start()
    }
}
