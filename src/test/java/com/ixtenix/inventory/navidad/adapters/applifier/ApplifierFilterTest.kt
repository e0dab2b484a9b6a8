/*
 * Checks that a waterfall entry carrying a filter name this app does not know still lets the ad
 * through. Both full-screen waterfalls get the same Applifier entry, with fLs listing
 * SOME_NEWER_FILTER. Interstitial and rewarded must both show through applifier.
 */
package com.ixtenix.inventory.navidad.adapters.applifier

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Own class: the inventory is started once per test class. */
@RunWith(RobolectricTestRunner::class)
class ApplifierFilterTest {

    private val entry = WaterfallEntry("Applifier", mapOf("appId" to "1234", "placement" to "video"),
        fields = mapOf("fLs" to listOf("SOME_NEWER_FILTER")))
    /**
     * The same entry is passed twice, once for each waterfall.
     */
    private val server = startBackendWithWaterfalls(entry, entry)

    @After
    fun stop() = server.stop()

    @Test
    fun aFilterThisAppVersionDoesNotKnowIsSkipped() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "applifier")
    }
}
