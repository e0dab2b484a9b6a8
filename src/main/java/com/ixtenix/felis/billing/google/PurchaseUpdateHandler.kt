/*
 * Receives Play Billing purchase updates and forwards them to BillingCore inside the supplied
 * coroutine scope. An OK result passes each purchase on as a success, and a user cancellation
 * becomes a Canceled failure. Any other code becomes an Error failure that is also logged to
 * analytics. initialize must run before the first update arrives, since both lateinit fields are
 * read then and would throw if unset.
 */
package com.ixtenix.felis.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ixtenix.felis.billing.analytics.logDeveloperError
import com.ixtenix.felis.billing.api.PurchaseFailReason
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.google.mapping.toInAppPurchase
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.annotation.ModuleScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ModuleScope
class PurchaseUpdateHandler @Inject constructor(private val analytics: Analytics) :
    PurchasesUpdatedListener {

    private lateinit var billingCore: BillingCore
    private lateinit var scope: CoroutineScope

    fun initialize(billingCore: BillingCore, scope: CoroutineScope) {
        this.billingCore = billingCore
        this.scope = scope
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Launching lets the listener callback return at once. The BillingCore calls then run on
        // whatever dispatcher the scope uses.
        scope.launch {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                onPurchaseSuccess(purchases)
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                onPurchaseCanceled()
            } else {
                onPurchaseError(billingResult)
            }
        }
    }

    internal fun onPurchaseCanceled() {
        billingCore.onPurchaseError(PurchaseFailReason.Canceled)
    }

    private fun onPurchaseError(billingResult: BillingResult) {
        // The response code and debug message go into the exception text, so they reach
        // BillingCore along with the failure.
        val exception = Exception(
            "purchase failed with responseCode: '${billingResult.responseCode}', debugMessage: '${billingResult.debugMessage}'"
        )
        billingCore.onPurchaseError(PurchaseFailReason.Error(exception))
        analytics.logDeveloperError("purchaseUpdate", billingResult)
    }

    private fun onPurchaseSuccess(purchases: MutableList<Purchase>?) {
        // A null list with an OK result reports nothing. Otherwise each purchase is mapped and
        // reported separately, in list order.
        purchases?.forEach { purchase ->
            billingCore.onPurchaseSuccess(purchase.toInAppPurchase())
        }
    }
}
