/*
 * Caches the last requested product list and its store details, which come from a callback-style
 * data source bridged into a coroutine. toStoreProducts fills both caches inside the connector's
 * request and joins the details with purchases from PurchaseRepository. The by-id lookups search
 * those caches, so they return null until toStoreProducts has run.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.BillingServiceConnector
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.util.ContinuationResultListener
import com.ixtenix.felis.billing.mapping.toStoreProducts
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.util.findSynchronized
import com.ixtenix.felis.core.util.replaceSynchronized
import javax.inject.Inject
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ProductSourceImpl @Inject constructor(
    private val serviceConnection: BillingServiceConnector,
    private val purchaseRepository: PurchaseRepository,
    @DefaultCoroutineDispatcher private val defaultDispatcher: CoroutineDispatcher
) : ProductSource {

    /**
     * Unset until setDataSource runs; reading it earlier throws
     * UninitializedPropertyAccessException, which the catch in toStoreProducts passes on through
     * the continuation.
     */
    private lateinit var dataSource: (List<InAppProduct>, BillingResultListener<List<InAppProductDetails>>) -> Unit
    private val products = ArrayList<InAppProduct>()
    private val productDetails = ArrayList<InAppProductDetails>()

    /**
     * Runs on the default dispatcher and returns null when no cached product has this id.
     */
    override suspend fun getProduct(id: String) = withContext(defaultDispatcher) {
        products.findSynchronized { it.id == id }
    }

    override suspend fun toStoreProducts(products: List<InAppProduct>): List<StoreInAppProduct> {
        return withContext(defaultDispatcher) {
            // The product cache is replaced before the lookup, so it changes even when the lookup
            // later fails.
            this@ProductSourceImpl.products.replaceSynchronized(products)
            serviceConnection.executeRequest {
                val productDetails = suspendCancellableCoroutine<List<InAppProductDetails>> {
                    try {
                        // The listener resumes this coroutine with the details, and an exception
                        // thrown synchronously is passed through the same continuation instead of
                        // escaping.
                        dataSource.invoke(products, ContinuationResultListener(it))
                    } catch (t: Throwable) {
                        it.resumeWithException(t)
                    }
                }
                // The detail cache is replaced only after the data source has answered
                // successfully.
                this@ProductSourceImpl.productDetails.replaceSynchronized(productDetails)
                // Purchases for these products are joined with the details to build the store
                // products.
                val purchases = purchaseRepository.getPurchasesByProducts(products)
                productDetails.toStoreProducts(purchases)
            }
        }
    }

    /**
     * Returns a copy, so changes the caller makes do not reach the cache.
     */
    override suspend fun getProducts() = ArrayList(products)

    override fun setDataSource(dataSource: (List<InAppProduct>, BillingResultListener<List<InAppProductDetails>>) -> Unit) {
        this.dataSource = dataSource
    }

    override suspend fun getProductDetails(id: String) = withContext(defaultDispatcher) {
        this@ProductSourceImpl.productDetails.findSynchronized { it.id == id }
    }
}
