/*
 * Checks that a failed Kidoz initialisation tells its waiting listener, and that the inventory can
 * still load and show both full-screen ads afterwards. The failure is requested on the SDK class,
 * then initialize is called directly on the KidozProxy instance. The inventory is started only
 * once the error has been seen.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import com.kidoz.sdk.api.KidozSDK
import com.kidoz.sdk.api.interfaces.SDKEventListener
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KidozAdapterTest {

    private val placement = mapOf("publisherId" to "5", "securityToken" to "token")
    private val server = startBackendWithWaterfalls(WaterfallEntry("Kidoz", placement), WaterfallEntry("Kidoz", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughKidoz() {
        val activity = startAppAt(server)
        // an initialisation that fails (as offline) tells its waiting listener; later loads initialise again
        KidozSDK.nextInitError = "offline"
        var error: String? = null
        KidozProxy.getInstance().initialize(activity, "5", "token", object : SDKEventListener {
            override fun onInitSuccess() {}
            override fun onInitError(message: String) { error = message }
        })
        waitUntil { error == "offline" }
        // The inventory loads through the same proxy after the failure, so it must initialise
        // again before the ads can show.
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "kidoz")
    }
}
