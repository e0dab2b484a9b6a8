package com.ixtenix.inventory.navidad.adapters.supersonic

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
class SupersonicAdapterTest {

    // The user here has given no IBA consent (GDPR, no advertising id), so the config offers the
    // non-IBA ironSource instances: once the SDK has been told "no consent", SdkStateFilter drops
    // IBA instances of it.
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "1"), iba = false),
        WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "2"), iba = false)
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughIronSource() {
        // "supersonicads" is the lowercase form of the "SupersonicAds" network name; both entries
        // share the app id "app" and differ only in instanceId.
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "supersonicads")
    }
}
