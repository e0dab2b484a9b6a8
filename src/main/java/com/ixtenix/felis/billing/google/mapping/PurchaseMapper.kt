/*
 * Converts Play Billing purchases into the module's InAppPurchase model, one result per input and
 * in the same order.
 */
package com.ixtenix.felis.billing.google.mapping

import com.android.billingclient.api.Purchase as BillingClientPurchase
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.domain.InAppPurchase

/**
 * Only PURCHASED maps to Purchased, and every other state code is treated as Pending.
 */
private fun Int.toPurchaseState() = when (this) {
    BillingClientPurchase.PurchaseState.PURCHASED -> Purchase.PurchaseState.Purchased
    else -> Purchase.PurchaseState.Pending
}

internal fun BillingClientPurchase.toInAppPurchase(): InAppPurchase {
    // An empty order id becomes null, and that null also sets the fifth constructor argument to
    // true.
    val orderId: String? = orderId.ifEmpty { null }
    val purchaseState = purchaseState.toPurchaseState()
    // Positional arguments are sku, order id, token, state, the missing-order-id flag and a
    // trailing null.
    return InAppPurchase(
        sku,
        orderId,
        purchaseToken,
        purchaseState,
        orderId == null,
        null
    )
}

internal fun List<BillingClientPurchase>.toInAppPurchases(): List<InAppPurchase> {
    return map { it.toInAppPurchase() }
}
