/*
 * Checks that interstitial and rewarded ads load and show through Mintegral for two Mobvista
 * waterfall entries. Afterwards it checks that the SDK's user private info is exactly
 * authority_general_data set to 0.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import com.mbridge.msdk.out.MBridgeSDKFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobvistaAdapterTest {

    /**
     * Both entries share appId and sign but differ in placement and unitId: p1 with u1, and p2
     * with u2.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p1", "unitId" to "u1")),
        WaterfallEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p2", "unitId" to "u2"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughMintegral() {
        // The check runs after the ads have shown and reads the state the SDK holds at that point.
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "mobvista")
        // under GDPR without the user's consent the SDK is told to keep the user's data private
        assertEquals(mapOf("authority_general_data" to 0), MBridgeSDKFactory.getMBridgeSDK().userPrivateInfo)
    }
}
