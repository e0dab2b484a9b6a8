/*
 * A Runnable that, when run, fails the pending purchase with a timeout error, but only while the
 * BillingManager's current product still matches. cancelTimeout removes it from a Handler.
 */
package com.ixtenix.felis.billing.core

import android.os.Handler
import com.ixtenix.felis.billing.api.PurchaseFailReason

internal class PurchaseTimeoutTask(
    private val billing: BillingCore,
    private val purchaseNotifier: BillingManager,
    val productId: String
) : Runnable {
    override fun run() {
        if (purchaseNotifier.currentProductId != productId) return
        billing.onPurchaseError(
            PurchaseFailReason.Error(Exception("timeout while waiting for result"))
        )
    }

    fun cancelTimeout(handler: Handler, productId: String?) {
        // A null id cancels it whatever the product.
        if (productId == null || this.productId == productId) {
            handler.removeCallbacks(this)
        }
    }
}
