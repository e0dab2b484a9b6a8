/*
 * Reads, consumes and acknowledges Google Play purchases through a lazily obtained BillingClient,
 * running each public call on the injected default dispatcher. Purchase queries cover in-app items
 * and subscriptions and merge them, while any non-OK query result is logged to analytics and
 * thrown. Consume and acknowledge share one result policy: ITEM_NOT_OWNED counts as done, an
 * internal SERVICE_UNAVAILABLE error gets exactly one retry, and any other non-OK code throws.
 */
package com.ixtenix.felis.billing.google.repository

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.ixtenix.felis.billing.analytics.logDeveloperError
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import dagger.Lazy
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Queries, consumes and acknowledges Google Play purchases.
 */
class GooglePurchaseRepository @Inject constructor(
    internal val billingClient: Lazy<BillingClient>,
    private val analytics: Analytics,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher) :
    PurchaseRepository {
    /**
     * In-app purchases come first in the merged list, then subscriptions; if either query throws,
     * no partial list is returned and the exception reaches the caller.
     */
    override suspend fun queryPurchases2(): List<Purchase> {
        return withContext(dispatcher) {
            val inappPurchases = queryPurchases(BillingClient.SkuType.INAPP)
            val subsPurchases = queryPurchases(BillingClient.SkuType.SUBS)
            val allPurchases = mutableListOf<Purchase>()

            allPurchases.addAll(inappPurchases)
            allPurchases.addAll(subsPurchases)

            return@withContext allPurchases
        }
    }

    /**
     * Calls the client's synchronous query for one SKU type, so it must run off the main thread,
     * which queryPurchases2 ensures. An OK result with a null list yields an empty list; any other
     * code is logged as a developer error before throwing with the code and debug message.
     */
    private fun queryPurchases(@BillingClient.SkuType skuType: String): List<Purchase> {
        val result = billingClient.get().queryPurchases(skuType)
        val billingResult = result.billingResult
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return result.purchasesList ?: emptyList()
        } else {
            analytics.logDeveloperError("queryPurchases", result.billingResult)
            throw Exception("Querying purchases failed with responseCode: '${result.billingResult.responseCode}'" +
                " (debugMessage: ${billingResult.debugMessage})")
        }
    }

    /**
     * Both conditions must hold: the code must be SERVICE_UNAVAILABLE and the debug message must
     * contain "internal error" ignoring case, so "Internal Error" matches; SERVICE_UNAVAILABLE
     * with any other message is not retried.
     */
    private fun isInternalConsumeError(billingResult: BillingResult): Boolean {
        return billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE &&
            billingResult.debugMessage.lowercase(Locale.US).contains("internal error")
    }

    /**
     * Consumes the purchase with the given token.
     */
    override suspend fun consumePurchase(purchaseToken: String) {
        return withContext(dispatcher) {
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // At most two calls are made. On attempt 0 an internal error continues; on attempt 1
            // the i != 1 guard fails, so the same error falls to the non-OK branch and throws.
            // Every path on the second pass returns or throws, so the loop never ends by running
            // out.
            for (i in 0 until 2) {
                val result = billingClient.get().consumePurchase(params)
                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    // Item is no longer owned, consider it as done.
                    return@withContext
                } else if (isInternalConsumeError(result.billingResult) && i != 1) {
                    // Internal error on the first attempt, retry once.
                    continue
                } else if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    throw Exception("Confirming purchase failed with code: ${result.billingResult.responseCode}" +
                        " (debugMessage: ${result.billingResult.debugMessage})")
                } else {
                    // Item was successfully consumed, exit the loop.
                    return@withContext
                }
            }
        }
    }

    /**
     * Follows the same two-attempt policy as consumePurchase and reuses its internal-error check
     * for acknowledgement results.
     */
    override suspend fun acknowledgePurchase(purchaseToken: String) {
        return withContext(dispatcher) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // Trace: internal error then OK returns normally after the second call; internal error
            // twice throws with SERVICE_UNAVAILABLE.
            for (i in 0 until 2) {
                val responseCode = billingClient.get().acknowledgePurchase(acknowledgePurchaseParams)
                if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    // Item is no longer owned, consider it as done.
                    return@withContext
                } else if (isInternalConsumeError(responseCode) && i != 1) {
                    // Internal error on the first attempt, retry once.
                    continue
                } else if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
                    throw Exception("Acknowledging purchase failed with code: ${responseCode.responseCode}" +
                        " (debugMessage: ${responseCode.debugMessage})")
                } else {
                    // Item was successfully acknowledged, exit the loop.
                    return@withContext
                }
            }
        }
    }
}
