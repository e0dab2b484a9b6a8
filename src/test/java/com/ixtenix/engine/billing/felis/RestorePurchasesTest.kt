/*
 * Checks that a purchase the store reports marks its product as subscribed. Once the store stops
 * reporting it, loading again must yield an Expired update for that product.
 */
package com.ixtenix.engine.billing.felis

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseUpdate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestorePurchasesTest : BillingHostTest() {

    @Test
    fun purchasesTheStoreNoLongerReportsExpire() {
        PlayStore.setPurchase("character_pack", Purchase.PurchaseState.PURCHASED)
        binding.startLoadingStoreData("character_pack")
        await("owned purchase replayed") { messages("_OnBuyComplete").isNotEmpty() }
        assertTrue(storeData("character_pack")!!.getBoolean("subscribed"))

        PlayStore.removePurchase("character_pack")
        // The second load runs with the purchase gone from the store, and that is what must turn
        // into the Expired update.
        binding.startLoadingStoreData("character_pack")

        await("expired") { updates.any { it is PurchaseUpdate.Expired && it.product.id == "character_pack" } }
    }
}
