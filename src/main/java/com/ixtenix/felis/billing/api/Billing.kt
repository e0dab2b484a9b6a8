/*
 * Defines the billing contract: loading products, buying and confirming them, forwarding activity
 * lifecycle events, and notifying three listener kinds of product, paid-status and purchase
 * changes. Because it extends Loadable, load(context) is part of the same contract, and
 * FelisBilling overrides it.
 */
package com.ixtenix.felis.billing.api

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.base.loader.Loadable

interface Billing : Loadable {

    val isAvailable: Boolean

    val isPaidUser: Boolean

    fun loadProducts(products: List<InAppProduct>)

    fun confirmPurchase(product: InAppProduct)

    /**
     * Returns a Boolean; payload is optional and defaults to null.
     */
    fun purchase(
        activity: Activity,
        product: InAppProduct,
        payload: String? = null
    ): Boolean

    /**
     * Callers forward activity callbacks through this method and the two below so the
     * implementation can react to resume, new intents and activity results.
     */
    fun onActivityResume(activity: Activity, lifecycle: Lifecycle)

    fun onActivityNewIntent(intent: Intent)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun addOnProductsLoadedListener(listener: OnProductsLoadedListener)

    fun removeOnProductsLoadedListener(listener: OnProductsLoadedListener)

    fun addOnPaidUserChangedListener(listener: OnPaidUserChangedListener)

    fun removeOnPaidUserChangedListener(listener: OnPaidUserChangedListener)

    fun addOnPurchaseUpdatedListener(listener: OnPurchaseUpdatedListener)

    fun removeOnPurchaseUpdatedListener(listener: OnPurchaseUpdatedListener)

    fun interface OnProductsLoadedListener {

        // Listeners receive store-enriched products with price and purchase data, not the plain
        // InAppProduct values passed to loadProducts.
        fun onProductsLoaded(products: List<StoreInAppProduct>)
    }

    fun interface OnPaidUserChangedListener {

        fun onPaidUserChanged(isPaidUser: Boolean)
    }

    fun interface OnPurchaseUpdatedListener {

        fun onPurchaseUpdated(update: PurchaseUpdate)
    }
}
