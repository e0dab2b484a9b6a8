/*
 * Maps stored Purchase records back to InAppPurchase values, deriving the state from the processor
 * state and copying the other fields directly.
 */
package com.ixtenix.felis.billing.mapping

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppPurchase

internal fun Purchase.toInAppPurchase() = InAppPurchase(
    productId = productIdValue,
    transactionId = transactionIdValue,
    token = tokenValue,
    state = processorStateValue.toPurchaseState(),
    isPromotional = isPromotionalValue,
    custom = customField
)

internal fun List<Purchase>.toInAppPurchases() = map { purchase ->
    purchase.toInAppPurchase()
}
