package com.ixtenix.inventory.navidad.adapters.kidoz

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
class KidozAdapterTest {

    /**
     * Both ads share one publisher id and token.
     */
    private val placement = mapOf("publisherId" to "5", "securityToken" to "token")
    private val server = startBackendWithWaterfalls(WaterfallEntry("Kidoz", placement), WaterfallEntry("Kidoz", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughKidoz() {
        // Both ads are checked under the "kidoz" provider name.
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "kidoz")
    }
}
