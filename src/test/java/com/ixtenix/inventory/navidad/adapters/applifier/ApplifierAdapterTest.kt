/*
 * Checks that interstitial and rewarded ads load and show through Unity Ads when both waterfall
 * entries use Applifier. Afterwards it checks that the SDK's committed metadata holds false under
 * the user.nonbehavioral key.
 */
package com.ixtenix.inventory.navidad.adapters.applifier

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import com.unity3d.ads.metadata.MetaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplifierAdapterTest {

    /**
     * appId and placement are the keys this Applifier config carries, and one map serves both
     * entries.
     */
    private val placement = mapOf("appId" to "1234", "placement" to "video")
    private val server = startBackendWithWaterfalls(WaterfallEntry("Applifier", placement), WaterfallEntry("Applifier", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughUnityAds() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "applifier")
        // iba is allowed in the config, so the SDK is told the user is not non-behavioural
        assertEquals(false, MetaData.COMMITTED["user.nonbehavioral"])
    }
}
