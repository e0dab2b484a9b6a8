/*
 * Runs the AppLovin interstitial and rewarded ads through the inventory. It then checks the
 * privacy settings the SDK holds after the legislation answer. Finally, it shows a rewarded video
 * that is not watched to the end and checks that no reward is given.
 */
package com.ixtenix.inventory.navidad.adapters.applovin

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinPrivacySettings
import com.ixtenix.felis.inventory.showUntilClosed
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.assertFullScreenAdsShow
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplovinAdapterTest {

    /**
     * The second entry has an empty zoneId, and both waterfalls still have to show.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("AppLovin", mapOf("sdkKey" to "key", "zoneId" to "zone1")),
        WaterfallEntry("AppLovin", mapOf("sdkKey" to "key", "zoneId" to ""))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughApplovin() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        assertFullScreenAdsShow(inventory, "applovin")
        // the legislation service allows no interest-based ads without the user's consent: the SDK
        // hears no consent and an age-restricted user
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent)
        assertEquals(true, AppLovinPrivacySettings.isAgeRestrictedUser)
        // a rewarded video the user closes partway earns no reward
        AppLovinIncentivizedInterstitial.watchedToEnd = false
        try {
            // The second value of the pair from showUntilClosed is whether the reward was earned.
            assertEquals(false, showUntilClosed(inventory.rewarded!!).second)
        } finally {
            AppLovinIncentivizedInterstitial.watchedToEnd = true
        }
    }
}
