/*
 * Starts the game against a backend whose interstitial and rewarded waterfalls each hold one
 * Applifier entry, then uses the ad manager as the engine would. A rewarded ad loads and closes
 * with a reward, an interstitial loads and closes, a second interstitial show fails once, and a
 * banner shows and reports its height. Buying double_coins then turns ads off. This is checked
 * only after the grid that follows purchase verification has been applied. Each step waits on the
 * engine lines that AppHost captures from standard output.
 */
package com.ixtenix.sabretooth

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.felis.core.goOnline
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdsBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun fullScreenAdsLoadAndCloseTheBannerSizesAndAPaidUserTurnsAdsOff() {
        PlayStore.reset()
        // The ad config's interstitial and rewarded waterfalls on a network whose SDK is in the build.
        val placement = mapOf("appId" to "1234", "placement" to "video")
        goOnline()
        game = AppHost.startGame(startBackendWithWaterfalls(WaterfallEntry("Applifier", placement), WaterfallEntry("Applifier", placement)))
        game.activity.readyToReceiveMessages()
        val adsConfig = File(RuntimeEnvironment.getApplication().filesDir, "adsConfig.json")
        // Each of up to 500 rounds settles only while the file is missing, so the loop costs
        // nothing once the config is saved. The ads checks below need that saved config.
        repeat(500) { if (!adsConfig.exists()) AppHost.settle(1) }
        val ads = game.activity.getAdManager()
        assertTrue(ads.isAdsEnabled())

        ads.loadRewardedAd()
        // The wait allows up to 1000 rounds of settle(1), each round idling 100 ms of looper time
        // and sleeping 20 ms.
        assertNotNull(game.awaitEngine("NativeInterface._OnRewardedAdLoaded", 1000))
        ads.showRewardedAd()
        val rewarded = JSONObject(game.awaitEngine("NativeInterface._OnRewardedAdClosed", 1000)!!)
        assertEquals("success", rewarded.getString("result"))
        assertTrue(rewarded.getBoolean("reward"))

        ads.loadInterstitialAd()
        assertNotNull(game.awaitEngine("NativeInterface._OnInterstitialAdLoaded", 1000))
        ads.showInterstitialAd()
        assertEquals("success", JSONObject(game.awaitEngine("NativeInterface._OnInterstitialAdClosed", 1000)!!).getString("result"))
        // A second show has no ad left and fails: one close for it.
        ads.showInterstitialAd()
        AppHost.settle()
        // Every error close line in the whole log is counted, so exactly one proves that the
        // second show failed and that no earlier show failed.
        assertEquals(1, game.engineLines().count { it.startsWith("NativeInterface._OnInterstitialAdClosed {\"result\":\"error\"") })

        ads.setBannerAdVisible(true)
        assertTrue(ads.isBannerAdVisible())
        assertNotNull(game.awaitEngine("NativeInterface._SetBannerAdHeight"))

        val billing = game.activity.getPurchaseManagerWrapper()
        billing.startLoadingStoreData("double_coins")
        assertNotNull(game.awaitEngine("NativeInterface._OnStoreDataLoad"))
        // The purchase is set on PlayStore before startBuying so that the buy completes.
        PlayStore.setPurchase("double_coins", Purchase.PurchaseState.PURCHASED)
        billing.startBuying("double_coins")
        // The engine hears ads turned off as the message "false".
        assertEquals("false", game.awaitEngine("NativeInterface._OnAdsEnabled"))
        // isPaidUser and the ads state are read only after the verified grid has been answered and
        // applied.
        game.awaitPurchaseVerifiedGrid()
        assertTrue(billing.isPaidUser())
        assertFalse(ads.isAdsEnabled())
        assertFalse(ads.isBannerAdVisible())
    }
}
