/*
 * Delivers billing events to registered listeners in order, and holds queued events back while a
 * product purchase is claimed. Most notify calls wrap the event in a Runnable. The Runnable goes
 * into an unbounded channel on the main scope and is drained under a mutex only while no product
 * is claimed. claimProduct records a single current product id, and releaseProduct clears it and
 * starts a drain so held events flow. Reports for the claimed product skip the queue, while
 * reports for any other product join it.
 */
package com.ixtenix.felis.billing.core

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseFailReason
import com.ixtenix.felis.billing.api.PurchaseUpdate
import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.billing.core.database.Purchase as EntityPurchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.mapping.toStoreProduct
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@ModuleScope
class BillingManager @Inject constructor(
    @MainCoroutineScope
    private val scope: CoroutineScope
) {

    /**
     * Ensures that only one drain runs queued callbacks at a time, so callbacks run one after
     * another in channel order.
     */
    private val mutex = Mutex()

    /**
     * Unlimited capacity means send never suspends, so callbacks can pile up while a purchase is
     * claimed.
     */
    private val runnableChannel = Channel<Runnable>(Channel.UNLIMITED)

    /**
     * Guards currentProductId across claimProduct, releaseProduct, runForProduct and the drain
     * check.
     */
    private val lock = Any()

    private val productsLoadedListeners = ArrayList<Billing.OnProductsLoadedListener>()

    private val purchaseUpdatedListeners = ArrayList<Billing.OnPurchaseUpdatedListener>()

    /**
     * Holds the id of the product whose purchase is in progress, or null when none is claimed;
     * only claimProduct and releaseProduct change it.
     */
    var currentProductId: String? = null
        private set

    /**
     * When a product is claimed this returns at once and leaves every callback queued; a later
     * drain from enqueue or releaseProduct picks them up. Otherwise it empties the channel,
     * running each callback on the calling coroutine.
     */
    private suspend fun drainRunnables() {
        mutex.withLock {
            // Queued callbacks wait while a purchase is in progress
            if (synchronized(lock) { currentProductId != null }) {
                return
            }
            while (true) {
                // tryReceive fails on an empty channel, getOrNull turns that into null, and the
                // loop ends without suspending.
                val callback = runnableChannel.tryReceive().getOrNull() ?: break
                callback.run()
            }
        }
    }

    /**
     * The send comes before the drain in the same coroutine, so this runnable is in the channel by
     * the time that drain looks.
     */
    private fun enqueue(runnable: Runnable) {
        scope.launch {
            runnableChannel.send(runnable)
            drainRunnables()
        }
    }

    fun addProductsLoadedListener(listener: Billing.OnProductsLoadedListener) {
        productsLoadedListeners.addSynchronized(listener)
    }

    fun addPurchaseUpdatedListener(listener: Billing.OnPurchaseUpdatedListener) {
        purchaseUpdatedListeners.addSynchronized(listener)
    }

    fun removeProductsLoadedListener(listener: Billing.OnProductsLoadedListener) {
        productsLoadedListeners.removeSynchronized(listener)
    }

    fun removePurchaseUpdatedListener(listener: Billing.OnPurchaseUpdatedListener) {
        purchaseUpdatedListeners.removeSynchronized(listener)
    }

    fun notifyProductsLoaded(loadedProducts: List<StoreInAppProduct>) {
        // The loaded list is captured now, but listeners may receive it only after a claimed
        // purchase is released.
        enqueue {
            productsLoadedListeners.forEachSynchronized {
                it.onProductsLoaded(loadedProducts)
            }
        }
    }

    fun notifyConfirmed(product: InAppProduct, purchase: Purchase) {
        enqueue {
            purchaseUpdatedListeners.forEachSynchronized {
                it.onPurchaseUpdated(PurchaseUpdate.Confirmed(product, purchase))
            }
        }
    }

    fun notifyConfirmationError(product: InAppProduct, purchase: Purchase, isFinal: Boolean) {
        enqueue {
            purchaseUpdatedListeners.forEachSynchronized {
                it.onPurchaseUpdated(
                    PurchaseUpdate.ConfirmationError(
                        product,
                        purchase,
                        isFinal
                    )
                )
            }
        }
    }

    fun notifyExpired(product: InAppProduct, purchase: Purchase) {
        enqueue {
            purchaseUpdatedListeners.forEachSynchronized {
                it.onPurchaseUpdated(PurchaseUpdate.Expired(product, purchase))
            }
        }
    }

    fun notifyVerificationError(product: InAppProduct, purchase: Purchase, isFinal: Boolean) {
        enqueue {
            purchaseUpdatedListeners.forEachSynchronized {
                it.onPurchaseUpdated(
                    PurchaseUpdate.VerificationError(
                        product,
                        purchase,
                        isFinal
                    )
                )
            }
        }
    }

    fun notifyVerified(product: InAppProduct, purchase: Purchase) {
        enqueue {
            purchaseUpdatedListeners.forEachSynchronized {
                it.onPurchaseUpdated(PurchaseUpdate.Verified(product, purchase))
            }
        }
    }

    /**
     * Only the first claimer gets true; while an id is held, every further claim returns false,
     * even one for the same id. For example, claiming "a" returns true, then claiming "b" returns
     * false until releaseProduct("a") or releaseProduct(null).
     */
    fun claimProduct(product: InAppProduct): Boolean = synchronized(lock) {
        if (currentProductId == null) {
            currentProductId = product.id
            return true
        }
        return false
    }

    /**
     * A null id clears any claim, and a non-matching id leaves the claim in place.
     */
    fun releaseProduct(productId: String?) {
        synchronized(lock) {
            if (productId == null || currentProductId == productId) {
                currentProductId = null
            }
        }
        // A drain is launched even when the claim stays, and in that case the drain returns
        // without running anything.
        scope.launch {
            drainRunnables()
        }
    }

    fun reportPending(product: InAppProduct, purchase: Purchase) {
        runForProduct(product.id) {
            notifyPending(product, purchase)
        }
    }

    fun reportFail(product: InAppProduct, failReason: PurchaseFailReason) {
        runForProduct(product.id) {
            notifyFail(product, failReason)
        }
    }

    fun reportSuccess(product: InAppProductDetails, purchase: Purchase, purchaseEntity: EntityPurchase) {
        runForProduct(product.id) {
            notifySuccess(product, purchaseEntity, purchase)
        }
    }

    /**
     * The claimed id is read once under the lock. A matching report is launched directly, skipping
     * the queue and mutex, so the in-flight purchase's events are not blocked by its own claim.
     * Any other id is queued: with "a" claimed, reportFail for "b" waits until "a" is released.
     */
    private fun runForProduct(productId: String, runnable: Runnable) {
        val currentId = synchronized(lock) { currentProductId }
        if (productId == currentId) {
            scope.launch {
                runnable.run()
            }
        } else {
            enqueue(runnable)
        }
    }

    private fun notifyPending(product: InAppProduct, purchase: Purchase) {
        purchaseUpdatedListeners.forEachSynchronized {
            it.onPurchaseUpdated(PurchaseUpdate.Pending(product, purchase))
        }
    }

    private fun notifyFail(product: InAppProduct, failReason: PurchaseFailReason) {
        purchaseUpdatedListeners.forEachSynchronized {
            it.onPurchaseUpdated(PurchaseUpdate.Fail(product, failReason))
        }
    }

    /**
     * Listeners receive Success first, then SuccessCompat, which is two updates for each
     * successful purchase.
     */
    private fun notifySuccess(product: InAppProductDetails, purchaseEntity: EntityPurchase, purchase: Purchase) {
        purchaseUpdatedListeners.forEachSynchronized {
            it.onPurchaseUpdated(PurchaseUpdate.Success(product, purchase))
        }
        notifyPurchaseSuccessCompat(product, purchaseEntity)
    }

    /**
     * Also reports the success through PurchaseUpdate.SuccessCompat.
     */
    private fun notifyPurchaseSuccessCompat(
        product: InAppProductDetails,
        purchaseEntity: EntityPurchase,
    ) {
        purchaseUpdatedListeners.forEachSynchronized {
            // The store product is built inside the loop, once per listener.
            val storeProduct = product.toStoreProduct(purchaseEntity)
            it.onPurchaseUpdated(PurchaseUpdate.SuccessCompat(storeProduct))
        }
    }
}
