/*
 * Exposes a process-wide Billing singleton that forwards every call to an implementation built by
 * a Dagger component in load. Until load runs, implementation is null, so each call does nothing,
 * isAvailable and isPaidUser report false, and purchase returns false. Listeners added before load
 * are dropped, not queued, so load must come first. Because implementation is the only state,
 * isAvailable simply reports whether load has run.
 */
package com.ixtenix.felis.billing.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.billing.api.di.DaggerBillingComponent

object FelisBilling : Billing {

    private var implementation: Billing? = null

    override val isAvailable: Boolean
        get() = implementation != null

    override val isPaidUser: Boolean
        get() = implementation?.isPaidUser ?: false

    override fun load(context: Context) {
        // Uses applicationContext so the component never holds an Activity. Calling load again
        // builds a new implementation and replaces the old one; listeners registered on the old
        // implementation do not carry over.
        implementation = DaggerBillingComponent.factory().create(context.applicationContext).billing
    }

    override fun loadProducts(products: List<InAppProduct>) {
        implementation?.loadProducts(products)
    }

    override fun confirmPurchase(product: InAppProduct) {
        implementation?.confirmPurchase(product)
    }

    override fun purchase(activity: Activity, product: InAppProduct, payload: String?): Boolean {
        // False covers two cases: load has not run yet, or the implementation itself returned
        // false.
        return implementation?.purchase(activity, product, payload) ?: false
    }

    override fun onActivityResume(activity: Activity, lifecycle: Lifecycle) {
        implementation?.onActivityResume(activity, lifecycle)
    }

    override fun onActivityNewIntent(intent: Intent) {
        implementation?.onActivityNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        implementation?.onActivityResult(requestCode, resultCode, data)
    }

    override fun addOnProductsLoadedListener(listener: Billing.OnProductsLoadedListener) {
        implementation?.addOnProductsLoadedListener(listener)
    }

    override fun removeOnProductsLoadedListener(listener: Billing.OnProductsLoadedListener) {
        implementation?.removeOnProductsLoadedListener(listener)
    }

    override fun addOnPaidUserChangedListener(listener: Billing.OnPaidUserChangedListener) {
        implementation?.addOnPaidUserChangedListener(listener)
    }

    override fun removeOnPaidUserChangedListener(listener: Billing.OnPaidUserChangedListener) {
        implementation?.removeOnPaidUserChangedListener(listener)
    }

    override fun addOnPurchaseUpdatedListener(listener: Billing.OnPurchaseUpdatedListener) {
        implementation?.addOnPurchaseUpdatedListener(listener)
    }

    override fun removeOnPurchaseUpdatedListener(listener: Billing.OnPurchaseUpdatedListener) {
        implementation?.removeOnPurchaseUpdatedListener(listener)
    }
}
