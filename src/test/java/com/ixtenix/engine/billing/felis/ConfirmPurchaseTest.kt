/*
 * Checks that purchases already owned when store data loads can then be confirmed. The test
 * expects coins_medium's token to be consumed, unlock_levels's token to be acknowledged, and one
 * Confirmed update for each.
 */
package com.ixtenix.engine.billing.felis

import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseUpdate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmPurchaseTest : BillingHostTest() {

    @Test
    fun confirmConsumesAConsumableAndAcknowledgesTheRest() {
        PlayStore.setPurchase("coins_medium", Purchase.PurchaseState.PURCHASED)
        PlayStore.setPurchase("unlock_levels", Purchase.PurchaseState.PURCHASED)
        binding.startLoadingStoreData("coins_medium,unlock_levels")
        // Nothing is bought in this test, so both _OnBuyComplete messages must come from the load
        // reporting the purchases the store already holds.
        await("owned purchases replayed") { messages("_OnBuyComplete").size == 2 }

        binding.confirmPurchaseProcessed("coins_medium")
        binding.confirmPurchaseProcessed("unlock_levels", "receipt")

        // Tokens are matched with contains, so the check holds for any token that embeds the
        // product id.
        await("consumed") { PlayStore.consumedTokens().any { it.contains("coins_medium") } }
        await("acknowledged") { PlayStore.acknowledgedTokens().any { it.contains("unlock_levels") } }
        await("confirmed updates") { updates.count { it is PurchaseUpdate.Confirmed } == 2 }
    }
}
