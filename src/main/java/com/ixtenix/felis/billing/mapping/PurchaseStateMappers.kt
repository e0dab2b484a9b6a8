/*
 * Collapses processor states: only BuyPending maps to Pending, and every other state maps to
 * Purchased.
 */
package com.ixtenix.felis.billing.mapping

import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.database.ProcessorState

internal fun ProcessorState.toPurchaseState() = when (this) {
    ProcessorState.BuyPending -> Purchase.PurchaseState.Pending
    else -> Purchase.PurchaseState.Purchased
}
