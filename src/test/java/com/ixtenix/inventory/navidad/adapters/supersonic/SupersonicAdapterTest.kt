package com.ixtenix.inventory.navidad.adapters.supersonic

import com.ironsource.mediationsdk.IronSource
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
class SupersonicAdapterTest {

    private val server = startBackendWithWaterfalls(
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "1")),
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "2"))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialLoadsAndShowsThroughIronSource() {
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "supersonicads", rewarded = false)
        // the consent the legislation service gives reaches the SDK
        assertNotNull(IronSource.consent)
    }
}
