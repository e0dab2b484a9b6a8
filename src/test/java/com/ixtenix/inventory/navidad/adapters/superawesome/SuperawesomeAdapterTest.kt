/*
 * Checks that interstitial and rewarded ads load and show through SuperAwesome when both waterfall
 * entries use the SuperAwesome adapter. The backend is tied to the test instance and stopped after
 * each test.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome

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
class SuperawesomeAdapterTest {

    /**
     * Each entry carries only an id, given as a string, and the two ids differ.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("SuperAwesome", mapOf("id" to "30471")),
        WaterfallEntry("SuperAwesome", mapOf("id" to "30479"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughTheRegisteredSuperawesomeProxies() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "superawesome")
    }
}
