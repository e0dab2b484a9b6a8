/*
 * Stores one purchase's state, verification data, confirmed and promotional flags and non-null
 * transaction id as a data class implementing Purchase, compared by value.
 */
package iap.model

import com.ixtenix.felis.billing.api.Purchase

internal data class PurchaseImpl(
    override val state: Purchase.PurchaseState,
    override val verificationData: Purchase.PurchaseVerificationData?,
    override val isConfirmed: Boolean,
    override val isPromotional: Boolean,
    override val transactionId: String
) : Purchase
