/*
 * Checks that an Amazon bid ends up as targeting on an Adx interstitial. The default_interstitial
 * unit uses the "hb_waterfall" selector with an Amazon entry, whose ext names adx among its
 * renderers, followed by an Adx entry for "/interstitial". After the interstitial shows, the test
 * reads the custom targeting of the last Ad Manager request.
 */
package com.ixtenix.inventory.navidad.adapters.amazon

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmazonAdapterTest {

    // Amazon bids in the header-bidding waterfall; its bid is rendered by Adx
    private val server = startBackendWithAdUnit(
        "default_interstitial", "hb_waterfall",
        mapOf(
            "aPI" to "amazon", "sI" to "Amazon", "fI" to "DEFAULT", "iBA" to true,
            "p" to mapOf("appKey" to "app", "apsSlotUuid" to "slot"),
            "ext" to mapOf("bCs" to mapOf("amazon" to mapOf("n" to "Amazon", "rPAAIs" to listOf("adx"))))
        ),
        mapOf("aPI" to "adx", "sI" to "Adx", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("placement" to "/interstitial"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun amazonBidBecomesTheTargetingOfTheAdxInterstitial() {
        // Only the interstitial is checked (rewarded = false), matching the single
        // default_interstitial unit configured here.
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "adx", rewarded = false)
        // The cast to AdManagerAdRequest throws a ClassCastException, failing the test, if the
        // last request was of another type.
        val targeting = (MobileAds.lastRequest as AdManagerAdRequest).customTargeting
        assertEquals(listOf("320x480p1"), targeting["amznslots"])
        assertTrue(targeting.containsKey("amzn_b"))
    }
}
