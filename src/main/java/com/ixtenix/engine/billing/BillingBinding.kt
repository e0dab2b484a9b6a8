/*
 * Declares the billing operations the engine side calls: store and paid-user checks, buying with
 * an optional payload or a type and config, confirming purchases and loading store data. The
 * companion holds underscore-prefixed names for buy-complete, buy-fail, paid-status, store-data
 * and pending events.
 */
package com.ixtenix.engine.billing

interface BillingBinding {

    fun isStoreAvailable(): Boolean
    fun isPaidUser(): Boolean
    fun startBuying(iapId: String)
    fun startBuying(iapId: String, developerPayload: String?)
    fun startBuying(iapId: String, typeId: String?, configJson: String?)

    @Deprecated("use confirmPurchaseProcessed(String)")
    fun confirmPurchaseProcessed(iapId: String, receipt: String?)

    fun confirmPurchaseProcessed(iapId: String)
    fun startLoadingStoreData(iapIds: String)
    fun startLoadingStoreDataWithType(json: String)

    companion object {
        const val OnBuyComplete = "_OnBuyComplete"
        const val OnBuyFail = "_OnBuyFail"
        const val OnPaidUserStatusChanged = "_OnPaidUserStatusChanged"
        const val OnStoreDataLoad = "_OnStoreDataLoad"
        const val OnBuyPending = "_OnBuyPending"
    }
}
