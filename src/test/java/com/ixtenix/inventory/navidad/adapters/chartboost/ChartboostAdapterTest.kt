/*
 * Checks that Chartboost interstitial and rewarded ads load and show, and that a GDPR consent
 * reaches the Chartboost SDK. The test first waits until the compliance preferences report GDPR as
 * the current regulation, and only then starts the inventory.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost

import com.chartboost.sdk.Chartboost
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostAdapterTest {

    /**
     * Both entries share the same app id, signature and "Level End" location.
     */
    private val placement = mapOf("appId" to "app", "appSignature" to "signature", "location" to "Level End")
    private val server = startBackendWithWaterfalls(WaterfallEntry("Chartboost", placement), WaterfallEntry("Chartboost", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughTheRegisteredChartboostProxies() {
        val activity = startAppAt(server)
        // the backend's evaluation has put the user under GDPR
        waitUntil { FelisCore.compliance.preferences.getCurrentRegulation() == "GDPR" }
        // The inventory is started after the wait, so the adapters are created once the regulation
        // is already GDPR.
        assertFullScreenAdsShow(startInventoryWithAdConfig(activity), "chartboost")
        // the GDPR consent the legislation service gives reaches the SDK
        assertNotNull(Chartboost.DATA_USE_CONSENTS["gdpr"])
    }
}
