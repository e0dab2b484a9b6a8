/*
 * Checks that interstitial and rewarded ads load and show through Vungle for two waterfall
 * entries. Then it checks that the SDK's consent status and CCPA status are both OPTED_IN.
 */
package com.ixtenix.inventory.navidad.adapters.vungle

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import com.vungle.warren.Vungle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleAdapterTest {

    /**
     * Both entries share appId "app", and only the placement differs between them.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Vungle", mapOf("appId" to "app", "placement" to "INTERSTITIAL-1")),
        WaterfallEntry("Vungle", mapOf("appId" to "app", "placement" to "REWARDED-1"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughTheRegisteredVungleProxies() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "vungle")
        // the placement's interest-based advertising flag reaches the SDK's consent
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.consentStatus)
        // The CCPA status is checked too, and both values must be OPTED_IN for the test to pass.
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.ccpaStatus)
    }
}
