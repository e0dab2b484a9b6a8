/*
 * Tests the header bidding adapter end to end, and its JSON merge helper on its own. The backend
 * holds one interstitial waterfall entry whose bid and event URLs point at the test server. The
 * first test loads the interstitial and checks the posted bid request and the load event. It then
 * shows the ad through O7InventoryRendererActivity, built from the started intent, and closes the
 * creative with an mraid close link. The second test calls Utils.mergeJsonNode directly on a
 * template imp and a bidder imp.
 */
package com.ixtenix.inventory.navidad.adapters.rtb

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.rtb.communication.Utils
import com.ixtenix.inventory.navidad.adapters.startBackendWithAdUnits
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import com.ixtenix.inventory.renderer.view.impl.webview.O7WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RtbAdapterTest {

    // O7's own header bidding: the bid request goes to the config's server URL (the stand-in,
    // whose rtb/bid answer holds one winning bid with an MRAID creative), events go to rHANU.
    private val server = startBackendWithAdUnits(
        mapOf(
            "default_interstitial" to listOf(
                WaterfallEntry(
                    "O7HB", emptyMap(), factory = "HB", fields = mapOf(
                        "cCT" to "HTML",
                        "ext" to mapOf(
                            "rSU" to "{{baseUrl}}/rtb/bid",
                            "rHANU" to "{{baseUrl}}/rtb/event",
                            "bR" to mapOf("at" to 1),
                            "vPs" to 300,
                            "bCs" to mapOf("o7hb" to mapOf("n" to "O7HB", "rPAAIs" to listOf("o7hb")))
                        )
                    )
                )
            )
        ),
        selector = "hb_waterfall"
    )

    @After
    fun stop() = server.stop()

    /**
     * Depth-first search for the first WebView in a view tree: the view itself first, then each
     * child in order; null when there is none.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    @Test
    fun winningBidRendersThroughTheRendererAndIsTracked() {
        // on Wi-Fi, whose network info is named as a device names it (the request carries it)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // The type name is written into the NetworkInfo field by reflection, since newInstance
        // takes no name argument.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        val activity = startAppAt(server)
        // !! fails the test if the ad config yields no interstitial.
        val interstitial = startInventoryWithAdConfig(activity).interstitial!!
        var loaded = false
        interstitial.load(onLoad = { loaded = true })
        // Loading finishes asynchronously, and the flag is set only from onLoad.
        waitUntil { loaded }

        // single() requires exactly one bid request for the one load.
        val bidRequest = server.requests("/rtb/bid").single()
        assertEquals("POST", bidRequest.method)
        val body = ObjectMapper().readTree(bidRequest.body)
        // Matches the at value of 1 given in the entry's bR map.
        assertEquals(1, body.path("at").asInt())
        assertTrue(body.path("imp").size() == 1 && body.has("app"))
        assertEquals(2, body.path("device").path("connectiontype").asInt())
        // The event server must receive a LOAD event carrying cI=cache-1; both are checked as
        // substrings of the query.
        waitUntil { server.requests("/rtb/event").any { it.query.contains("c=LOAD") && it.query.contains("cI=cache-1") } }

        var closedBy: String? = null
        assertTrue(interstitial.show(onClose = { provider, _ -> closedBy = provider }))
        // the renderer's activity starts as Android would start it
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent peeked above, and building it with setup runs the
        // renderer as a launch would.
        val renderer = Robolectric.buildActivity(O7InventoryRendererActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val webView = renderer.window.decorView.webView()!!
        // The creative HTML reaches the web view through loadDataWithBaseURL, so its data is
        // checked rather than a loaded URL.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("header bidding creative"))
        // Showing the ad must also send a request to /rtb/impression on the server.
        waitUntil { server.requests("/rtb/impression").isNotEmpty() }

        // the page loads (a device's web view says so itself), then the creative closes
        shadowOf(webView).webViewClient.onPageFinished(webView, O7WebView.HOST)
        // The web view client catches the mraid close link, and that must end in onClose being
        // called.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        waitUntil { closedBy != null }
        // The close is attributed to o7hb, the bidder key given in bCs.
        assertEquals("o7hb", closedBy)
    }

    @Test
    fun bidRequestTemplateWithMoreBannerFormatsThanTheBidderSetsKeepsThemAll() {
        val mapper = ObjectMapper()
        // The template offers two banner formats, while the bidder's imp has one format plus w and
        // h.
        val template = mapper.readTree("""{"imp":[{"banner":{"format":[{"w":320,"h":480},{"w":480,"h":320}]}}]}""")
        val bidder = mapper.readTree("""{"imp":[{"banner":{"format":[{"w":320,"h":480}],"w":320,"h":480}}]}""")
        // The merge must keep both template formats and take w from the bidder.
        val banner = Utils.mergeJsonNode(template, bidder).path("imp")[0].path("banner")
        assertEquals(2, banner.path("format").size())
        assertEquals(320, banner.path("w").asInt())
    }
}
