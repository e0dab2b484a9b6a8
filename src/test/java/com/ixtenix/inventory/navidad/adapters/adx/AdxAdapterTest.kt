package com.ixtenix.inventory.navidad.adapters.adx

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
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
class AdxAdapterTest {

    // content ratings by age range; a user without a known birth year counts as one year old
    private val contentRating = mapOf("cR" to mapOf("G" to listOf(0, 12), "T" to listOf(13, 17), "MA" to listOf(18, 150)))
    /**
     * There is one Adx entry per full-screen ad. Both share the same content-rating table.
     */
    private val server = startBackendWithWaterfalls(
        WaterfallEntry("Adx", mapOf("placement" to "/interstitial", "_c" to contentRating)),
        WaterfallEntry("Adx", mapOf("placement" to "/rewarded", "_c" to contentRating))
    )

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedShowThroughAdManagerWithTheUsersPrivacyValues() {
        // The configuration is read only after both ads have shown. It then holds what the adapter
        // set for those requests.
        assertFullScreenAdsShow(startInventoryWithAdConfig(startAppAt(server)), "adx")
        // under GDPR without the user's consent the requests are tagged under age; the age picks the rating
        val configuration = MobileAds.getRequestConfiguration()
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, configuration.tagForUnderAgeOfConsent)
        // A user with no known birth year counts as one year old. That age falls in G's range of 0
        // to 12.
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_G, configuration.maxAdContentRating)
    }
}
