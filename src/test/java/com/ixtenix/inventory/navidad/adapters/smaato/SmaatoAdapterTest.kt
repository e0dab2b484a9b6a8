/*
 * Checks that interstitial and rewarded ads load and show through Smaato when both waterfall
 * entries use the Smaato adapter. Each test instance starts its own backend, and stop shuts it
 * down.
 */
package com.ixtenix.inventory.navidad.adapters.smaato

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmaatoAdapterTest {

    /**
     * Both entries share publisherId "pub", and the placements, given as strings, are 130 and 131.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Smaato", mapOf("publisherId" to "pub", "placement" to "130")),
        WaterfallEntry("Smaato", mapOf("publisherId" to "pub", "placement" to "131"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughSmaato() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "smaato")
    }
}
