/*
 * Sealed set of events delivered to purchase listeners, each carrying the product concerned; every
 * case except SuccessCompat also carries the Purchase. Being sealed, a when over it can cover
 * every case without an else branch.
 */
package com.ixtenix.felis.billing.api

sealed class PurchaseUpdate(
    val product: InAppProduct
) {

    class Pending(
        product: InAppProduct,
        val purchase: Purchase
    ) : PurchaseUpdate(product)

    class Success(
        product: InAppProduct,
        val purchase: Purchase
    ) : PurchaseUpdate(product)

    /**
     * Carries no separate Purchase; the store details object itself serves as the product, and its
     * purchase field may be null.
     */
    class SuccessCompat(
        val details: StoreInAppProduct
    ) : PurchaseUpdate(details)

    class Fail(
        product: InAppProduct,
        val reason: PurchaseFailReason
    ) : PurchaseUpdate(product)

    class Verified(
        product: InAppProduct,
        val purchase: Purchase
    ) : PurchaseUpdate(product)

    /**
     * Holds the purchase together with an isRetry flag, passed through as given by the emitting
     * implementation.
     */
    class VerificationError(
        product: InAppProduct,
        val purchase: Purchase,
        val isRetry: Boolean
    ) : PurchaseUpdate(product)

    class Confirmed(
        product: InAppProduct,
        val purchase: Purchase
    ) : PurchaseUpdate(product)

    class ConfirmationError(
        product: InAppProduct,
        val purchase: Purchase,
        val isRetry: Boolean
    ) : PurchaseUpdate(product)

    class Expired(
        product: InAppProduct,
        val purchase: Purchase
    ) : PurchaseUpdate(product)
}
