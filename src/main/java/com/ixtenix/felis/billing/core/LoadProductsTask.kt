/*
 * Loads store product details for a product list and suspends callers until they arrive, retrying
 * after failures. fetchProducts records the list and tries a load; if that throws, the task
 * registers as a lifecycle observer. From then on each resume adds it as a network listener and
 * each pause removes it, so later resumes and network-available events start fresh loads in the
 * main scope. An AtomicBoolean keeps loads from overlapping. A single CompletableDeferred hands
 * the first successful list to every waiting caller, and success unregisters both observers.
 */
package com.ixtenix.felis.billing.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.billing.core.repository.ProductSource
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadProductsTask @Inject constructor(
    @MainCoroutineScope private val scope: CoroutineScope,
    private val purchaseRepository: PurchaseRepository,
    private val productRepository: ProductSource,
    private val connectivityObserver: ConnectivityObserver,
    private val applicationState: ApplicationState,
) : ConnectivityObserver.OnNetworkAvailableListener, LifecycleObserver {

    /**
     * Set by fetchProducts before any load; retries reuse the list that was set last.
     */
    private lateinit var products: List<InAppProduct>
    private val loading = AtomicBoolean(false)
    /**
     * A second complete returns false and leaves the first list in place, so await always yields
     * the first successful result.
     */
    private val result = CompletableDeferred<List<StoreInAppProduct>>()
    /**
     * addObserver replays ON_RESUME at once when the app is already resumed. This flag makes that
     * first event skip loading, because fetchProducts has just tried.
     */
    private var firstResume = true

    suspend fun fetchProducts(products: List<InAppProduct>): List<StoreInAppProduct> {
        this.products = products

        try {
            loadProducts()
        } catch (e: Throwable) {
            // Retry later on app resume or when the network becomes available
            if (!result.isCancelled) {
                // Stays registered until release runs after a successful load.
                applicationState.lifecycle.addObserver(this)
            }
        }

        // The first failure is swallowed above, so the caller only waits and never sees that
        // exception.
        return result.await()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppResume() {
        connectivityObserver.addListener(this)
        if (!firstResume) {
            startLoad()
        }
        firstResume = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppPause() {
        connectivityObserver.removeListener(this)
    }

    private fun startLoad() {
        scope.launch {
            // Failures are already logged in loadProducts; runCatching keeps them out of the
            // scope, and the next resume or network event tries again.
            runCatching { loadProducts() }
        }
    }

    private suspend fun loadProducts() {
        // If a load is already running, this returns at once without completing anything, and
        // fetchProducts just waits for that load.
        if (loading.compareAndSet(false, true)) {
            val logger = logger()
            val marker = BillingMarkers.getMarker()

            logger.info(marker, "Start loading products '${this.products.map { "${it.id}/${it.type}" }}'...")

            try {
                // An exception from removing purchases also counts as a failed load and is
                // rethrown below.
                purchaseRepository.removePurchases(this.products)

                val products = this.productRepository.toStoreProducts(this.products)
                logger.info(marker, "Products loaded successfully: `${products.map { it.id }}`")
                // Observers are removed before the result is published, so no further retries
                // start from these listeners.
                release()
                result.complete(products)
            } catch (e: Throwable) {
                logger.error(marker, "Products can not be loaded", e)
                throw e
            } finally {
                // Reset in finally so a failed attempt does not block the next retry.
                loading.set(false)
            }
        }
    }

    private fun release() {
        connectivityObserver.removeListener(this)
        applicationState.lifecycle.removeObserver(this)
    }

    /**
     * Attached only between a resume and a pause, so a returning network triggers a load only
     * while the app is resumed.
     */
    override fun onNetworkAvailable() {
        startLoad()
    }
}
