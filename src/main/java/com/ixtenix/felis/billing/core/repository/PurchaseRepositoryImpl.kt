/*
 * Keeps a local purchase table in line with purchases reported by a caller-supplied data source,
 * and announces changed rows on a shared flow. Reads and writes go through a lazily created
 * PurchaseDao inside the injected scope's context. Most writes end with emitPurchaseUpdate, which
 * launches the emit in that scope. A refresh through removePurchases sends stored purchases to the
 * data source; processPurchases then writes the reply and syncPurchases reports stored rows
 * missing from it as Expired. setDataSource must run before the first refresh.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData
import com.ixtenix.felis.billing.core.BillingPayloadStore
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.BillingServiceConnector
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.database.PurchaseDao
import com.ixtenix.felis.billing.core.database.VerificationState
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.util.ContinuationResultListener
import com.ixtenix.felis.billing.mapping.toCorePurchase
import com.ixtenix.felis.billing.mapping.toInAppPurchases
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import dagger.Lazy
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class PurchaseRepositoryImpl @Inject constructor(
    private val serviceConnection: BillingServiceConnector,
    private val purchaseDao: Lazy<PurchaseDao>,
    private val preferences: BillingPayloadStore,
    @DefaultCoroutineScope private val scope: CoroutineScope
) : PurchaseRepository {

    /**
     * Set only by setDataSource. Until then, reading it throws
     * UninitializedPropertyAccessException, which removePurchases catches and passes to its
     * waiting continuation.
     */
    private lateinit var dataSource: (List<InAppPurchase>, BillingResultListener<List<InAppPurchase>>) -> Unit
    /**
     * True while a refresh in removePurchases is running. A second caller that sees true returns
     * at once instead of waiting.
     */
    private val refreshing = AtomicBoolean(false)

    /**
     * Built with no replay and no buffer, so an update emitted while nothing collects is not kept
     * for later collectors.
     */
    private val mutablePurchaseUpdates = MutableSharedFlow<Purchase>()
    override fun getPurchaseUpdates(): SharedFlow<Purchase> = mutablePurchaseUpdates.asSharedFlow()

    /**
     * Chooses how a stored row matches an incoming one. A Consumable can be bought many times, so
     * it needs both product id and token. Other types match on product id alone. A null type
     * returns null, so callers treat the purchase as new and insert it.
     */
    private suspend fun queryPurchase(
        productId: String,
        purchaseToken: String,
        productType: InAppProduct.InAppProductType?
    ): Purchase? {
        return when (productType) {
            null -> {
                logger().warn("Unknown product type for '${productId}'")
                null
            }
            InAppProduct.InAppProductType.Consumable -> purchaseDao.get().findByProductIdAndToken(productId, purchaseToken)
            else -> purchaseDao.get().findByProductId(productId)
        }
    }

    /**
     * Finds stored rows the latest reply did not mention. Example: stored rows "a" (Consumable,
     * ConfirmedOnStore), "b" and "c", with "c" in the reply. "a" is kept out by the first filter
     * and "c" by the second, so subscribers get "b" marked Expired.
     */
    private suspend fun syncPurchases(
        productTypes: Map<String, InAppProduct.InAppProductType?>,
        updatedPurchases: List<InAppPurchase>
    ) {
        val purchasedProducts = purchaseDao.get().getAll()
        val unmappedProducts = purchasedProducts
            .filterNot {
                // keep confirmed completed purchases
                productTypes[it.productIdValue] == InAppProduct.InAppProductType.Consumable && it.processorStateValue == ProcessorState.ConfirmedOnStore
            }
            .filter { purchase ->
                updatedPurchases.any { it.productId == purchase.productIdValue }.not()
            }

        if (unmappedProducts.isNotEmpty()) {
            purchaseDao.get().insertAll(unmappedProducts)
            val purchases = unmappedProducts.map { it.copy(processorState = ProcessorState.Expired) }
            emitPurchaseUpdates(purchases)
        }
    }

    /**
     * For each reported purchase, builds the row from the stored payload and any matching row. It
     * inserts when there is no match and updates when the data-class equality shows a change.
     * Unchanged rows are neither written nor emitted.
     */
    private suspend fun processPurchases(
        productTypes: Map<String, InAppProduct.InAppProductType?>,
        updatedPurchases: List<InAppPurchase>
    ) {
        val purchases = mutableListOf<Purchase>()

        updatedPurchases.forEach { updatedPurchase ->
            val productId = updatedPurchase.productId
            val productType = productTypes[productId]
            val existingPurchase = queryPurchase(productId, updatedPurchase.token, productType)
            val updateData = updatedPurchase.toCorePurchase(preferences.getPayload(productId), existingPurchase)

            if (existingPurchase == null) {
                val purchaseId = purchaseDao.get().insert(updateData)
                // The object passed to insert has no id yet; the id returned by insert is copied
                // in so subscribers can use it in later id-based calls.
                purchases.add(updateData.copy(id = purchaseId))
            } else if (updateData != existingPurchase) {
                purchaseDao.get().update(updateData)
                purchases.add(updateData)
            }
        }

        emitPurchaseUpdates(purchases)
    }

    /**
     * Each emission runs in its own coroutine, so writers do not suspend while collectors handle
     * the update.
     */
    private fun emitPurchaseUpdate(purchase: Purchase) {
        scope.launch {
            mutablePurchaseUpdates.emit(purchase)
        }
    }

    private fun emitPurchaseUpdates(updates: List<Purchase>) {
        updates.forEach { purchase ->
            emitPurchaseUpdate(purchase)
        }
    }

    /**
     * Unlike processPurchases, this always writes and emits, even when nothing changed. The token
     * argument goes where processPurchases passes the stored payload.
     */
    override suspend fun savePurchase(
        inAppPurchase: InAppPurchase,
        productType: InAppProduct.InAppProductType,
        token: String?
    ): Unit = withContext(scope.coroutineContext) {
        val currentPurchase = queryPurchase(
            inAppPurchase.productId,
            inAppPurchase.token,
            productType
        )
        val updatedPurchase = inAppPurchase.toCorePurchase(
            token,
            currentPurchase
        )

        if (currentPurchase == null) {
            val id = purchaseDao.get().insert(updatedPurchase)
            emitPurchaseUpdate(updatedPurchase.copy(id = id))
        } else {
            purchaseDao.get().update(updatedPurchase)
            emitPurchaseUpdate(updatedPurchase)
        }
    }

    /**
     * Maps product id to its current purchase. Consumables that are ConfirmedOnStore or Expired
     * are left out. A product missing from the list has a null type, so its rows are always kept.
     * When several rows share a product id, the last one in getAll order wins.
     */
    override suspend fun getPurchasesByProducts(products: List<InAppProduct>): Map<String, Purchase> =
        withContext(scope.coroutineContext) {
            val populatedProductList = products.associate { product -> Pair(product.id, product.type) }
            val purchasesMap = HashMap<String, Purchase>()
            val allPurchases = getAllPurchases()

            allPurchases
                .filterNot {
                    val productId = it.productIdValue
                    populatedProductList[productId] == InAppProduct.InAppProductType.Consumable &&
                            (
                                    it.processorStateValue == ProcessorState.ConfirmedOnStore ||
                                            it.processorStateValue == ProcessorState.Expired
                                    )
                }
                .forEach { purchasesMap[it.productIdValue] = it }

            purchasesMap
        }

    /**
     * Runs in the scope's context, so removePurchases calling it through getPurchasesByProducts
     * stays on the same context.
     */
    override suspend fun getAllPurchases(): List<Purchase> = withContext(scope.coroutineContext) {
        purchaseDao.get().getAll()
    }

    override fun setDataSource(dataSource: (List<InAppPurchase>, BillingResultListener<List<InAppPurchase>>) -> Unit) {
        this.dataSource = dataSource
    }

    override suspend fun getPurchase(productId: String): Purchase? = withContext(scope.coroutineContext) {
        purchaseDao.get().findByProductIdAndProcessorState(
            productId = productId,
            processorState = ProcessorState.ConfirmedOnStore
        )
    }

    override suspend fun findPurchase(productId: String): Purchase? = withContext(scope.coroutineContext) {
        purchaseDao.get().findByProductIdAndProcessorState(
            productId = productId,
            processorState = ProcessorState.BuyCompleted
        )
    }

    /**
     * Deletes the row outright and emits nothing, so subscribers are not told the purchase is
     * gone.
     */
    override suspend fun consumePurchase(purchaseId: Long): Unit = withContext(scope.coroutineContext) {
        purchaseDao.get().deleteById(purchaseId)
    }

    override suspend fun updatePurchaseState(purchaseId: Long, state: ProcessorState): Purchase =
        withContext(scope.coroutineContext) {
            // A count of 0 means no row has that id. Callers get PurchaseUpdateException instead
            // of a silent no-op.
            val updateCount = purchaseDao.get().updateProcessorState(purchaseId, state)
            if (updateCount == 0) {
                throw PurchaseRepository.PurchaseUpdateException()
            }
            // The row is read again after the update so the emitted and returned value is what was
            // stored.
            requireNotNull(purchaseDao.get().findById(purchaseId)).also {
                emitPurchaseUpdate(it)
            }
        }

    override suspend fun updatePurchaseStatus(purchaseId: Long, state: VerificationState) {
        withContext(scope.coroutineContext) {
            val updateCount = purchaseDao.get().updateVerificationState(purchaseId, state)
            if (updateCount == 0) {
                throw PurchaseRepository.PurchaseUpdateException()
            }
            // Unlike updatePurchaseState, a row that vanished after the update is not an error;
            // nothing is emitted then.
            purchaseDao.get().findById(purchaseId)?.also {
                emitPurchaseUpdate(it)
            }
        }
    }

    override suspend fun updateVerification(
        purchaseId: Long,
        newState: VerificationState,
        verificationData: PurchaseVerificationData
    ) {
        withContext(scope.coroutineContext) {
            // Converts the API verification data into domain objects before storing; a missing
            // price stays null.
            val purchasePrice = verificationData.purchasePrice?.let {
                PurchasePriceImpl(it.price, it.currencyId)
            }
            val purchaseVerificationData = PurchaseVerificationDataImpl(verificationData.isValid, purchasePrice)
            val updateCount = purchaseDao.get().updateVerificationStateAndResponse(
                purchaseId,
                newState,
                purchaseVerificationData
            )

            if (updateCount == 0) {
                throw PurchaseRepository.PurchaseUpdateException()
            }
            purchaseDao.get().findById(purchaseId)?.also {
                emitPurchaseUpdate(it)
            }
        }
    }

    /**
     * Runs in the caller's context, not the scope's.
     */
    override suspend fun hasPurchases(): Boolean = purchaseDao.get().hasUnverified()

    override suspend fun removePurchases(products: List<InAppProduct>) {
        withContext(scope.coroutineContext) {
            // only one refresh runs at a time
            if (refreshing.compareAndSet(false, true).not()) {
                return@withContext
            }

            try {
                // The data source reports through a callback. ContinuationResultListener turns
                // that callback into the result of this suspension.
                val updatedPurchases: List<InAppPurchase> = serviceConnection.executeRequest {
                    getPurchasesByProducts(products)
                        .values
                        .toList()
                        .toInAppPurchases()
                        .let { list ->
                            suspendCancellableCoroutine<List<InAppPurchase>> { cont ->
                                try {
                                    dataSource(list, ContinuationResultListener(cont))
                                } catch (t: Throwable) {
                                    // A synchronous throw from the data source, including the
                                    // uninitialized dataSource case, would otherwise leave the
                                    // coroutine waiting forever; this ends it with that error.
                                    cont.resumeWithException(t)
                                }
                            }
                        }
                }

                val productTypes = products.associate { product -> Pair(product.id, product.type) }

                processPurchases(productTypes, updatedPurchases)
                // Runs after processPurchases, so its getAll already sees rows just inserted.
                // Those match a reported product id and drop out of the expired set.
                syncPurchases(productTypes, updatedPurchases)
            } finally {
                // Cleared in finally, so a failed or cancelled refresh does not block every later
                // one.
                refreshing.set(false)
            }
        }
    }
}
