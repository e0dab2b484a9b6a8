/*
 * Checks that interstitial and rewarded ads load and show through InMobi when both waterfall
 * entries share one placement. Afterwards it checks that the SDK holds a non-null GDPR consent
 * value.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi

import com.inmobi.sdk.InMobiSdk
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InmobiAdapterTest {

    /**
     * The placement id is given as a Long, 1001L, and the account id goes under "key". One map
     * serves both entries.
     */
    private val placement = mapOf("placement" to 1001L, "key" to "account")
    private val server = startBackendWithWaterfalls(WaterfallEntry("InMobi", placement), WaterfallEntry("InMobi", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughInmobi() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "inmobi")
        // the consent the legislation service gives reaches the SDK
        assertNotNull(InMobiSdk.gdprConsent)
    }
}
