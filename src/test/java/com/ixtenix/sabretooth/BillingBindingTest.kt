/*
 * Checks the billing binding end to end. Store data loads for two products, and buying coins_large
 * with no purchase set on PlayStore fails with CANCELED and leaves the user unpaid. Buying
 * double_coins after it is set as purchased completes and raises the paid-user status, and its
 * token is acknowledged or consumed. The user is still paid after the verified grid.
 */
package com.ixtenix.sabretooth

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.felis.core.goOnline
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGameLoadsTheStoreIsRefusedAPurchaseAndCompletesOneTheStoreMade() {
        PlayStore.reset()
        goOnline() // validated, as WorkManager's network constraint (purchase verification) asks on this SDK
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val billing = game.activity.getPurchaseManagerWrapper()

        billing.startLoadingStoreData("coins_large,double_coins")
        // Only double_coins is checked in the loaded data.
        assertTrue(game.awaitEngine("NativeInterface._OnStoreDataLoad")!!.contains("\"id\":\"double_coins\""))

        billing.startBuying("coins_large")
        // The failure message is a JSON object keyed by product id, with the reason as its value.
        assertEquals("CANCELED", JSONObject(game.awaitEngine("NativeInterface._OnBuyFail")!!).getString("coins_large"))
        assertFalse(billing.isPaidUser())

        PlayStore.setPurchase("double_coins", Purchase.PurchaseState.PURCHASED)
        billing.startBuying("double_coins")
        assertEquals("double_coins", JSONObject(game.awaitEngine("NativeInterface._OnBuyComplete")!!).getString("id"))
        // Confirming that the purchase was processed comes before the paid-status wait and before
        // the store's acknowledge or consume.
        billing.confirmPurchaseProcessed("double_coins")
        assertNotNull(game.awaitEngine("NativeInterface._OnPaidUserStatusChanged true"))
        // Either an acknowledged or a consumed token counts, so the test holds whichever of the
        // two the code uses. Tokens are matched by containing the product id.
        repeat(500) { if ((PlayStore.acknowledgedTokens() + PlayStore.consumedTokens()).isEmpty()) AppHost.settle(1) }
        assertTrue((PlayStore.acknowledgedTokens() + PlayStore.consumedTokens()).any { it.contains("double_coins") })
        game.awaitPurchaseVerifiedGrid()
        assertTrue(billing.isPaidUser())
    }
}
