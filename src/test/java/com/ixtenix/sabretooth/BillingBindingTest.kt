package com.ixtenix.sabretooth

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BillingBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameLoadsTheStoreIsRefusedAPurchaseAndCompletesOneTheStoreMade() {
        PlayStore.reset()
        // A validated network, as WorkManager's network constraint (purchase verification) asks on this SDK.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val billing = game.activity.getPurchaseManagerWrapper()

        billing.startLoadingStoreData("coins_large,double_coins")
        assertTrue(game.awaitEngine("NativeInterface._OnStoreDataLoad")!!.contains("\"id\":\"double_coins\""))

        billing.startBuying("coins_large")
        assertEquals("CANCELED", JSONObject(game.awaitEngine("NativeInterface._OnBuyFail")!!).getString("coins_large"))
        assertFalse(billing.isPaidUser())

        PlayStore.setPurchase("double_coins", Purchase.PurchaseState.PURCHASED)
        billing.startBuying("double_coins")
        assertEquals("double_coins", JSONObject(game.awaitEngine("NativeInterface._OnBuyComplete")!!).getString("id"))
        billing.confirmPurchaseProcessed("double_coins")
        assertNotNull(game.awaitEngine("NativeInterface._OnPaidUserStatusChanged true"))
        repeat(500) { if ((PlayStore.acknowledgedTokens() + PlayStore.consumedTokens()).isEmpty()) AppHost.settle(1) }
        assertTrue((PlayStore.acknowledgedTokens() + PlayStore.consumedTokens()).any { it.contains("double_coins") })
        // The grid download that follows the receipt's verification, its reply applied: the backend knows the receipt.
        repeat(500) { if (game.backend.requests("/rest/talkingFriends/v5").none { "gRT=iapVerify" in it.query }) AppHost.settle(1) }
        repeat(500) { if (game.engineLines().count { it.startsWith("NativeInterface._OnFreshGridDataDownload") } < game.backend.requests("/rest/talkingFriends/v5").size) AppHost.settle(1) }
        AppHost.settle()
        assertTrue(billing.isPaidUser())
    }
}
