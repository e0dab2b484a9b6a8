/*
 * Runs three buys in order after one store data load. With no purchase set up, the buy fails as
 * CANCELED. Once the product is set as purchased, the buy completes with a GPA. transaction id, is
 * verified through the receipts endpoint along with the extra arguments passed, and is tracked as
 * af_purchase. A pending purchase is then reported through _OnBuyPending.
 */
package com.ixtenix.engine.billing.felis

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseUpdate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTest : BillingHostTest() {

    @Test
    fun cancelledFailsABoughtOneCompletesAndIsVerifiedAPendingOneWaits() {
        binding.startLoadingStoreData("coins_large,coins_pending")
        await("store data") { storeData("coins_large") != null }

        binding.startBuying("coins_large")
        await("buy fail") { messages("_OnBuyFail").isNotEmpty() }
        // The fail message is a JSON object keyed by product id, whose value is the failure
        // reason.
        assertEquals("CANCELED", JSONObject(messages("_OnBuyFail").single()).getString("coins_large"))

        PlayStore.setPurchase("coins_large", Purchase.PurchaseState.PURCHASED)
        // The extra arguments reappear in the receipt request checked below, where "7" is found
        // under d.t.
        binding.startBuying("coins_large", "7", """{"level":3}""")
        await("buy complete") { messages("_OnBuyComplete").isNotEmpty() }
        val complete = JSONObject(messages("_OnBuyComplete").single())
        assertEquals("coins_large", complete.getString("id"))
        assertTrue(complete.getString("transactionId").startsWith("GPA."))
        assertEquals("USD", complete.getString("currencyId"))

        await("verified") { updates.any { it is PurchaseUpdate.Verified && it.product.id == "coins_large" } }
        // single() also asserts that only this completed buy reached the receipts endpoint, and
        // the cancelled one did not.
        val receipt = JSONObject(backend.requests("/rest/receipts/v2/users").single().body)
        assertEquals("coins_large", receipt.getString("productId"))
        assertEquals("7", receipt.getJSONObject("d").getString("t"))
        await("af_purchase") { tracked.any { it.first == "af_purchase" } }

        PlayStore.setPurchase("coins_pending", Purchase.PurchaseState.PENDING)
        binding.startBuying("coins_pending", null)
        await("buy pending") { messages("_OnBuyPending").isNotEmpty() }
        assertEquals("coins_pending", JSONObject(messages("_OnBuyPending").single()).getString("id"))
    }
}
