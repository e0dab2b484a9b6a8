/*
 * Converts a store-reported purchase into the stored Purchase record, preferring the saved
 * record's fields where one exists.
 */
package com.ixtenix.felis.billing.mapping

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.database.VerificationState
import com.ixtenix.felis.billing.core.domain.InAppPurchase

internal fun InAppPurchase.toCorePurchase(payload: String?, savedState: Purchase? = null): Purchase {

    // With no saved record, Pending starts at BuyPending and any other state at BuyCompleted. A
    // saved state other than BuyPending is kept as is. A saved BuyPending stays while the store
    // still reports Pending, then becomes BuyCompleted.
    val processorState = when {
        savedState == null -> if (state == com.ixtenix.felis.billing.api.Purchase.PurchaseState.Pending) {
            ProcessorState.BuyPending
        } else {
            ProcessorState.BuyCompleted
        }
        savedState.processorStateValue != ProcessorState.BuyPending -> savedState.processorStateValue
        state == com.ixtenix.felis.billing.api.Purchase.PurchaseState.Pending -> savedState.processorStateValue
        else -> ProcessorState.BuyCompleted
    }

    // The id is 0 without a saved record, and saved payload and verification fields override the
    // new values.
    return Purchase(
        id = savedState?.idValue ?: 0,
        productId = productId,
        transactionId = transactionId,
        token = token,
        payload = savedState?.payloadValue ?: payload,
        processorState = processorState,
        verificationState = savedState?.verificationStateValue ?: VerificationState.Unverified,
        verificationData = savedState?.verificationDataValue,
        isPromotional = isPromotional,
        customField = custom
    )
}
