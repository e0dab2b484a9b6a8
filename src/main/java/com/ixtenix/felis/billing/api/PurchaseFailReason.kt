/*
 * Gives why a purchase failed: user cancellation, or an error carrying the underlying Throwable.
 */
package com.ixtenix.felis.billing.api

sealed class PurchaseFailReason {

    object Canceled : PurchaseFailReason()

    class Error(val exception: Throwable) :
        PurchaseFailReason()
}
