/*
 * Fetches Play SKU details through a lazily created BillingClient on an injected dispatcher. A
 * list fetch runs separate in-app and subscription queries, joins their results, and replaces a
 * shared cache. Single lookups read that cache first. On a miss they query Play for that one
 * product and do not store the answer. Failed queries throw.
 */
package com.ixtenix.felis.billing.google.repository

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.ixtenix.felis.billing.analytics.logDeveloperError
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.mapping.toBillingType
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject
import com.android.billingclient.api.BillingClient

class SkuDetailsRepositoryImpl @Inject constructor(
    private val billingClient: Lazy<BillingClient>,
    private val analytics: Analytics,
    @DefaultCoroutineDispatcher
    private val dispatcher: CoroutineDispatcher
) : SkuDetailsRepository {

    // Details from the last list query, used to answer single product lookups
    private val cachedDetails = ArrayList<SkuDetails>()

    /**
     * Used by both list paths. An empty id list returns at once without touching the client. An OK
     * response yields the list, or empty if it is null. Any other code is logged and thrown.
     */
    private suspend fun querySkuDetails(
        ids: List<String>,
        skuType: String
    ): List<SkuDetails> {

        if (ids.isEmpty()) {
            return emptyList()
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ids)
            .setType(skuType)
            .build()

        // Lazy.get() builds the client on the first query rather than at injection.
        val skuDetailsResult =
            billingClient.get().querySkuDetails(params)

        val result = skuDetailsResult.billingResult
        return when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val skuDetailsList = skuDetailsResult.skuDetailsList
                if (skuDetailsList == null) {
                    emptyList()
                } else {
                    skuDetailsList
                }
            }
            else -> {
                analytics.logDeveloperError("querySkuDetails", skuDetailsResult.billingResult)
                throw Exception(
                    "Billing request failed, " +
                            "responseCode: ${result.responseCode} " +
                            "(debugMessage: ${result.debugMessage})"
                )
            }
        }
    }

    /**
     * Every product not marked Subscription goes into the INAPP query. For example, products [a:
     * non-subscription, b: Subscription] send only a.
     */
    private suspend fun fetchInAppSkuDetails(availableProducts: List<InAppProduct>): List<SkuDetails> =
        querySkuDetails(availableProducts
            .filter { it.type != InAppProduct.InAppProductType.Subscription }
            .map { it.id }, BillingClient.SkuType.INAPP)

    private suspend fun fetchSubscriptionSkuDetails(availableProducts: List<InAppProduct>): List<SkuDetails> =
        if (billingClient.get().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode != BillingClient.BillingResponseCode.OK) {
            emptyList()
        } else {
            querySkuDetails(availableProducts
                .filter { it.type == InAppProduct.InAppProductType.Subscription }
                .map { it.id }, BillingClient.SkuType.SUBS)
        }

    override suspend fun fetchSkuDetails(product: InAppProduct): SkuDetails? =
        withContext(dispatcher) {
            // The lock covers only the cache lookup, and the query below runs outside it.
            synchronized(cachedDetails) {
                cachedDetails.find { it.sku == product.id }
            } ?: run {

                // On a miss the SKU type comes from toBillingType, not from the Subscription split
                // used for lists.
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(product.id))
                    .setType(product.type.toBillingType())
                    .build()

                val billingResult =
                    billingClient.get().querySkuDetails(params)

                val result = billingResult.billingResult

                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The result is never cached, and it is null when Play returns no entry.
                    billingResult.skuDetailsList?.firstOrNull()
                } else {
                    throw Exception(
                        "Error while retrieving details for product '${product.id}' " +
                                "(debugMessage: ${result.debugMessage})"
                    )
                }
            }
        }

    override suspend fun fetchSkuDetailsList(products: List<InAppProduct>): List<SkuDetails> =
        withContext(dispatcher) {
            // The two queries run in sequence. If the in-app query throws, the subscription query
            // is skipped and the cache is left unchanged.
            val inAppSkuDetails: List<SkuDetails> = fetchInAppSkuDetails(products)
            val subscriptionSkuDetails: List<SkuDetails> = fetchSubscriptionSkuDetails(products)

            ArrayList<SkuDetails>().apply {
                addAll(inAppSkuDetails)
                addAll(subscriptionSkuDetails)
            }.also {
                // The cache is replaced wholesale under the lock, so lookups see the old list or
                // the new one, never a mix.
                synchronized(cachedDetails) {
                    cachedDetails.clear()
                    cachedDetails.addAll(it)
                }
            }
        }
}
