/*
 * Checks that a user starts unpaid and becomes paid once a product is bought, which is reported by
 * an _OnPaidUserStatusChanged message carrying "true".
 */
package com.ixtenix.engine.billing.felis

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaidUserTest : BillingHostTest() {

    @Test
    fun aPurchaseMakesThePaidUser() {
        assertFalse(binding.isPaidUser())
        binding.startLoadingStoreData("double_coins")
        // The buy starts only after the product's store data has arrived.
        await("store data") { storeData("double_coins") != null }

        PlayStore.setPurchase("double_coins", Purchase.PurchaseState.PURCHASED)
        binding.startBuying("double_coins")

        await("paid status") { messages("_OnPaidUserStatusChanged").contains("true") }
        assertTrue(binding.isPaidUser())
    }
}
