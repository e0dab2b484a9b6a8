/*
 * Checks that interstitial and rewarded ads load and show through myTarget when both waterfall
 * entries use the MyTarget adapter. The backend is created for each test instance and stopped
 * after each test.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget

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
class MytargetAdapterTest {

    /**
     * appid is given as an Int and differs per entry: 101 and 102.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("MyTarget", mapOf("appid" to 101)),
        WaterfallEntry("MyTarget", mapOf("appid" to 102))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughMytarget() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "mytarget")
    }
}
