/*
 * Describes a store purchase: pending or purchased state, transaction id, confirmation and
 * promotional flags, and optional verification data reporting validity and price. Both the
 * verification data and its price may be null.
 */
package com.ixtenix.felis.billing.api

interface Purchase {

    val state: PurchaseState

    enum class PurchaseState {
        Pending,
        Purchased
    }

    val transactionId: String

    val verificationData: PurchaseVerificationData?

    val isConfirmed: Boolean

    val isPromotional: Boolean

    interface PurchaseVerificationData {

        val purchasePrice: PurchasePrice?

        val isValid: Boolean

        interface PurchasePrice {

            val currencyId: String

            val price: Double
        }
    }
}
