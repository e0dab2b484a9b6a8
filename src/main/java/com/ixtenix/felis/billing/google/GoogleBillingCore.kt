/*
 * Adapts the Google Play Billing client to the BillingCore contract. onLoaded must run first: it
 * injects the scope, main dispatcher, repositories, lazy billing client, update handler and
 * analytics through the Dagger component, and every other method reads those lateinit fields.
 * Repository work runs in coroutines on the injected scope and reports back through the caller's
 * BillingResultListener, with exceptions routed to onError. Only the billing flow launch switches
 * to the main dispatcher, and verification goes straight to the lazily created verification
 * repository.
 */
package com.ixtenix.felis.billing.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingConnectionListener
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.repository.VerificationRepository
import com.ixtenix.felis.billing.core.verification.VerificationRequest
import com.ixtenix.felis.billing.analytics.logDeveloperError
import com.ixtenix.felis.billing.google.di.BillingComponentImpl
import com.ixtenix.felis.billing.google.mapping.toInAppProductDetailsList
import com.ixtenix.felis.billing.google.mapping.toInAppPurchases
import com.ixtenix.felis.billing.google.repository.PurchaseRepository
import com.ixtenix.felis.billing.google.repository.SkuDetailsRepository
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GoogleBillingCore : BillingCore() {

    override fun startConnection(listener: BillingConnectionListener) {
        // Connection state reaches the caller through an adapter wrapping the listener;
        // billingClient.get() creates the client on first use and reuses it afterwards.
        val stateListener = BillingClientStateAdapter(listener)
        billingClient.get().startConnection(stateListener)
    }

    override fun loadProductDetails(products: List<InAppProduct>, listener: BillingResultListener<List<InAppProductDetails>>) {
        scope.launch {
            runCatching {
                // Any exception from the fetch goes to onError instead of escaping the coroutine.
                productRepository.fetchSkuDetailsList(products)
            }.onSuccess {
                // The requested products are passed to the mapping together with the fetched
                // details.
                listener.onSuccess(it.toInAppProductDetailsList(products))
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    override fun loadPurchases(
        savedPurchases: List<InAppPurchase>,
        listener: BillingResultListener<List<InAppPurchase>>
    ) {
        scope.launch {
            runCatching {
                purchaseRepository.queryPurchases2()
            }.onSuccess {
                listener.onSuccess(it.toInAppPurchases())
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    override fun launchBillingFlow(
        activity: Activity,
        product: InAppProduct,
        listener: BillingResultListener<Unit>
    ) {
        scope.launch {
            // A thrown fetch error and a null result both end in the same generic error below, so
            // the original cause is not passed on.
            val details = runCatching {
                productRepository.fetchSkuDetails(product)
            }.getOrNull()

            if (details == null) {
                listener.onError(Exception("can't retrieve product details"))
                return@launch
            }

            // Play Billing expects launchBillingFlow on the UI thread, so only this step leaves
            // the default scope.
            withContext(mainDispatcher) {
                val billingParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build()
                val result = billingClient.get().launchBillingFlow(activity, billingParams)
                // OK only means the purchase screen was shown; it says nothing about whether the
                // user completes the purchase.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onSuccess(Unit)
                } else {
                    listener.onError(Exception("couldn't launch billing flow, responseCode: '${result.responseCode}', debugMessage: '${result.debugMessage}'"))
                    // Every non-OK launch is also logged with its full billing result.
                    analytics.logDeveloperError("launchBillingFlow", result)
                }
            }
        }
    }

    override fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        payload: String?,
        listener: BillingResultListener<Purchase.PurchaseVerificationData>
    ) {
        val request = VerificationRequest.Builder()
            .setProductDetails(productDetails)
            .setPurchase(purchase)
            .setPayload(payload)
            .build()
        // No coroutine here: the repository receives the caller's listener and reports to it
        // directly.
        verificationRepository.get().verifyPurchase(request, listener)
    }

    override fun confirmPurchase(product: InAppProduct, purchase: InAppPurchase, listener: BillingResultListener<Unit>) {
        scope.launch {
            // A product type matching neither branch makes no repository call, yet still reaches
            // onSuccess.
            runCatching {
                // Consumables are consumed, everything else is only acknowledged
                when (product.type) {
                    InAppProduct.InAppProductType.Consumable -> purchaseRepository.consumePurchase(purchase.token)
                    InAppProduct.InAppProductType.NonConsumable, InAppProduct.InAppProductType.Subscription -> purchaseRepository.acknowledgePurchase(purchase.token)
                    else -> Unit
                }
            }.onSuccess {
                listener.onSuccess(Unit)
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    override fun onLoaded(context: Context) {
        BillingComponentImpl.builder()
            .create(FelisCoreComponent.getInstance())
            .inject(this)

        // Must follow injection, because the handler receives the injected scope and this
        // instance.
        purchaseUpdateHandler.initialize(this, scope)
    }

    /**
     * Every coroutine launched by this class runs on this scope.
     */
    @DefaultCoroutineScope
    @Inject
    lateinit var scope: CoroutineScope

    /**
     * Used only to launch the billing flow on the main thread.
     */
    @MainCoroutineDispatcher
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var productRepository: SkuDetailsRepository

    @Inject
    lateinit var purchaseRepository: PurchaseRepository

    /**
     * Lazy, so the verification repository is built only on the first verifyPurchase call.
     */
    @Inject
    lateinit var verificationRepository: Lazy<VerificationRepository>

    /**
     * Lazy, so the billing client is created on the first get(), whether from startConnection or
     * launchBillingFlow.
     */
    @Inject
    lateinit var billingClient: Lazy<BillingClient>

    @Inject
    lateinit var purchaseUpdateHandler: PurchaseUpdateHandler

    @Inject
    lateinit var analytics: Analytics
}
