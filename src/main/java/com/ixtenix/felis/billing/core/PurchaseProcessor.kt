/*
 * Moves stored in-app purchases through their processor states. It handles every stored purchase
 * once at start, then each update the repository emits. For each purchase it reports the state to
 * BillingManager, queues confirmation or verification background work, and writes the
 * consumer-notified state back to the repository. confirmOnStore and verifyPurchase pass their
 * requests to the callbacks installed by setProviders, so setProviders must run before either is
 * used. Four id lists stop repeated updates for the same purchase from sending the same notice
 * twice or queuing duplicate workers.
 */
package com.ixtenix.felis.billing.core

import android.content.Context
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.database.VerificationState
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.repository.ProductSource
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.billing.core.util.ContinuationResultListener
import com.ixtenix.felis.billing.core.worker.BackgroundWorker
import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker
import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker
import com.ixtenix.felis.billing.mapping.toInAppPurchase
import com.ixtenix.felis.billing.mapping.toPurchase
import com.ixtenix.felis.billing.core.BillingMarkers.marker
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import com.ixtenix.felis.core.util.waitUntilAvailable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@ModuleScope
public class PurchaseProcessor @Inject constructor(
    private val context: Context,
    private val config: Config,
    private val productRepository: ProductSource,
    private val purchaseRepository: PurchaseRepository,
    private val purchaseNotifier: BillingManager,
    private val jsonParser: JsonParser,
    private val serviceConnection: BillingServiceConnector,
    @DefaultCoroutineScope private val scope: CoroutineScope,
) {
    /**
     * Guarded by synchronized(this), so only the first start call launches the processing
     * coroutine.
     */
    private var started = false
    /**
     * Ids whose verification worker has been queued; entries are added here but not removed
     * anywhere in this class.
     */
    private val verifyingIds = mutableListOf<Long>()
    /**
     * Ids with a confirmation in flight. An id is removed after success, after a
     * PurchaseUpdateException or after cancellation, but stays after other failures.
     */
    private val confirmingIds = mutableListOf<Long>()
    /**
     * Ids already reported as pending, so the pending notice is sent once per purchase.
     */
    private val pendingIds = mutableListOf<Long>()
    /**
     * Ids already reported as completed, so the success notice is sent once per purchase.
     */
    private val completedIds = mutableListOf<Long>()

    /**
     * Set only by setProviders; reading either lateinit field before then throws, which
     * confirmOnStore and verifyPurchase turn into a failed request.
     */
    private lateinit var purchaseConfirmationProvider:
        (product: InAppProduct, purchase: InAppPurchase, resultListener: BillingResultListener<Unit>) -> Unit
    private lateinit var purchaseVerificationProvider:
        (product: InAppProductDetails, purchase: InAppPurchase, signature: String?, resultListener: BillingResultListener<PurchaseVerificationData>) -> Unit

    public fun start() {
        synchronized(this) {
            if (started) return
            started = true
        }

        // Processing is sequential: the stored purchases first, then the update flow, which is
        // collected for as long as scope lives.
        scope.launch {
            // Tracking runs before processing, so a purchase already BuyPending or BuyCompleted at
            // startup finds its own id and is not reported again; releaseProduct is skipped for it
            // as well.
            purchaseRepository.getAllPurchases().forEach { purchase ->
                trackPurchaseState(purchase)
                processPurchase(purchase)
            }

            purchaseRepository.getPurchaseUpdates().collect { purchase ->
                processPurchase(purchase)
            }
        }
    }

    public fun setProviders(
        purchaseConfirmationProvider: (
            product: InAppProduct,
            purchase: InAppPurchase,
            resultListener: BillingResultListener<Unit>
        ) -> Unit,
        purchaseVerificationProvider:
            (
            product: InAppProductDetails,
            purchase: InAppPurchase,
            signature: String?,
            resultListener: BillingResultListener<PurchaseVerificationData>
        ) -> Unit
    ) {
        this.purchaseConfirmationProvider = purchaseConfirmationProvider
        this.purchaseVerificationProvider = purchaseVerificationProvider
    }

    /**
     * product may be null when the repository has no product for the id; every handler below
     * accepts null.
     */
    private suspend fun processPurchase(purchase: Purchase) {
        val product = productRepository.getProduct(purchase.productIdValue)

        when (purchase.processorStateValue) {
            ProcessorState.BuyPending -> onBuyPending(purchase, product)
            ProcessorState.BuyCompleted -> onBuyCompleted(purchase)
            ProcessorState.ConfirmedByConsumer -> onConfirmedByConsumer(purchase, product)
            ProcessorState.ConfirmedOnStore -> handleConfirmedOnStore(purchase, product)
            ProcessorState.Expired -> onPurchaseRemoved(purchase, product)
            else -> Unit
        }

        // Runs after the state handler for every state and does its own filtering.
        updateVerificationState(purchase, product)

        // Launched separately because scheduleVerification can suspend on
        // config.waitUntilAvailable, which would otherwise hold up the next update in the flow.
        scope.launch {
            scheduleVerification(purchase, product)
        }
    }

    private fun trackPurchaseState(purchase: Purchase) {
        when (purchase.processorStateValue) {
            ProcessorState.BuyPending -> synchronized(pendingIds) { pendingIds.add(purchase.idValue) }
            ProcessorState.BuyCompleted -> completedIds.addSynchronized(purchase.idValue)
            else -> Unit
        }
    }

    /**
     * When product is null the id is not recorded, so a later update can report pending once the
     * product is known; releaseProduct runs either way.
     */
    private fun onBuyPending(purchase: Purchase, product: InAppProduct?) {
        synchronized(pendingIds) {
            if (pendingIds.contains(purchase.idValue)) return
        }

        logger().info(
            marker,
            "Buy pending: '${purchase.productIdValue}', transactionId: '${purchase.transactionIdValue}'",
        )

        product?.let {
            purchaseNotifier.reportPending(
                it,
                purchase.toPurchase(),
            )
            pendingIds.addSynchronized(purchase.idValue)
        }

        purchaseNotifier.releaseProduct(purchase.productIdValue)
    }

    /**
     * Uses product details rather than the product passed to processPurchase. A failure is logged
     * and swallowed so releaseProduct still runs; when no details are found the id is not
     * recorded, so a later update can report the purchase again.
     */
    private suspend fun onBuyCompleted(purchase: Purchase) {
        synchronized(completedIds) {
            if (completedIds.contains(purchase.idValue)) return
        }

        logger().info(
            marker,
            "Buy completed: '${purchase.productIdValue}', " +
                "transactionId: '${purchase.transactionIdValue}', " +
                "isPromotional: '${purchase.isPromotionalValue}'",
        )

        try {
            productRepository.getProductDetails(purchase.productIdValue)?.let {
                purchaseNotifier.reportSuccess(
                    it,
                    purchase.toPurchase(),
                    purchase,
                )
                completedIds.addSynchronized(purchase.idValue)
            }
        } catch (throwable: Throwable) {
            logger().error(marker, "onBuyCompleted - error", throwable)
        }

        purchaseNotifier.releaseProduct(purchase.productIdValue)
    }

    /**
     * The check and the add share one synchronized block, so concurrent updates for one purchase
     * queue at most one confirmation.
     */
    private fun onConfirmedByConsumer(purchase: Purchase, product: InAppProduct?) {
        synchronized(confirmingIds) {
            if (confirmingIds.contains(purchase.idValue)) return
            confirmingIds.add(purchase.idValue)
        }

        logger().debug(
            marker,
            "Confirmed by consumer: '${purchase.productIdValue}', transactionId: '${purchase.transactionIdValue}'",
        )

        product?.let { ConfirmationBackgroundWorker.enqueueConfirmation(context, jsonParser, purchase, it) }
    }

    /**
     * Only a Consumable whose consumer has already been notified is consumed. Because
     * updateVerificationState runs after this handler, a purchase that reaches ConfirmedOnStore
     * before being notified is consumed only on a later pass, once its state is ConsumerNotified.
     */
    private suspend fun handleConfirmedOnStore(purchase: Purchase, product: InAppProduct?) {
        logger().debug(
            marker,
            "Confirmed on store: '${purchase.productIdValue}'",
        )

        product?.let {
            try {
                if (it.type == InAppProduct.InAppProductType.Consumable &&
                    purchase.verificationStateValue == VerificationState.ConsumerNotified) {
                    purchaseRepository.consumePurchase(purchase.idValue)
                }
            } catch (throwable: Throwable) {
                logger().error(marker, "exception while removing purchase", throwable)
            }
        }
    }

    /**
     * Notifies for a known product once it leaves Unverified and before it is marked
     * ConsumerNotified. The notice goes out before the state is saved, so if the save fails the
     * next update for the purchase notifies again.
     */
    private suspend fun updateVerificationState(purchase: Purchase, product: InAppProduct?) {
        if (product == null || purchase.processorStateValue == ProcessorState.Expired || purchase.verificationStateValue == VerificationState.Unverified) {
            return
        }

        if (purchase.verificationStateValue == VerificationState.ConsumerNotified) {
            // Consumer has already been notified
            return
        }

        purchaseNotifier.notifyVerified(product, purchase.toPurchase())

        try {
            purchaseRepository.updatePurchaseStatus(purchase.idValue, VerificationState.ConsumerNotified)
        } catch (throwable: Throwable) {
            logger().error(marker, "Updating verification state failed", throwable)
        }
    }

    /**
     * Pending and expired purchases are never verified. Subscriptions pass in any verification
     * state, while other types pass only while Unverified: for example, a Verified consumable
     * returns here, but a ConsumerNotified subscription continues.
     */
    internal suspend fun scheduleVerification(purchase: Purchase, product: InAppProduct?) {
        if (product == null || purchase.processorStateValue == ProcessorState.Expired || purchase.processorStateValue == ProcessorState.BuyPending) {
            return
        }

        if (product.type != InAppProduct.InAppProductType.Subscription && purchase.verificationStateValue != VerificationState.Unverified) {
            return
        }

        // Without details there is nothing to verify against, so nothing is queued and the id is
        // not recorded, which lets a later update try again.
        val productDetails = productRepository.getProductDetails(purchase.productIdValue) ?: kotlin.run {
            // Product details could not be obtained
            return
        }

        // Avoid duplicate workers
        synchronized(verifyingIds) {
            if (verifyingIds.contains(purchase.idValue)) return
            verifyingIds.add(purchase.idValue)
        }

        // Wait for configuration
        config.waitUntilAvailable()
        // Queued only after configuration is available, so the worker does not start before config
        // exists.
        VerificationBackgroundWorker.enqueueVerification(context, jsonParser, productDetails, purchase)
    }

    /**
     * Both kinds of queued work are cancelled for any product type, but only subscriptions and
     * non-consumables get an expiry notice.
     */
    private fun onPurchaseRemoved(purchase: Purchase, product: InAppProduct?) {
        logger().info(
            marker,
            "Purchase removed: '${purchase.productIdValue}'",
        )

        // Cancel scheduled jobs
        ConfirmationBackgroundWorker.cancelConfirmation(context, purchase)
        VerificationBackgroundWorker.cancelVerification(context, purchase)

        product?.let {
            if (it.type == InAppProduct.InAppProductType.Subscription || it.type == InAppProduct.InAppProductType.NonConsumable) {
                purchaseNotifier.notifyExpired(it, purchase.toPurchase())
            }
        }
    }

    /**
     * Bridges the callback-based confirmation provider into a suspend call. attemptCount decides
     * whether a failure is final: attempt 0 is reported as retryable, and any higher count as
     * final.
     */
    public suspend fun confirmOnStore(
        purchase: Purchase,
        product: InAppProduct,
        attemptCount: Int,
    ) {
        logger().info(
            marker,
            "Confirming purchase on store '${purchase.productIdValue}', transactionId: '${purchase.transactionIdValue}' (attempt #$attemptCount)...'",
        )

        try {
            serviceConnection.executeRequest {
                suspendCancellableCoroutine<Unit> {
                    val resultListener = ContinuationResultListener(it)
                    try {
                        purchaseConfirmationProvider(
                            product,
                            purchase.toInAppPurchase(),
                            resultListener,
                        )
                    } catch (throwable: Throwable) {
                        // A synchronous throw from the provider resumes the continuation with a
                        // failure, so it reaches the catch blocks below instead of leaving the
                        // coroutine suspended.
                        it.resumeWith(Result.failure(throwable))
                    }
                }
            }

            logger().info(
                marker,
                "Purchase confirmed on store '${purchase.productIdValue}'",
            )

            // On the first success the stored state moves to ConfirmedOnStore. If it was already
            // there, the consume check runs directly, since no state change will trigger it.
            if (purchase.processorStateValue != ProcessorState.ConfirmedOnStore) {
                purchaseRepository.updatePurchaseState(
                    purchase.idValue,
                    ProcessorState.ConfirmedOnStore,
                )
            } else {
                // Confirm on store is called 2x
                handleConfirmedOnStore(purchase, product)
                logger().warn(
                    marker,
                    "Purchase is confirmed on store 2x: '${product.id}'",
                )
            }

            // Cleared only after the repository work succeeds, so a throw from it goes through the
            // failure branches instead.
            confirmingIds.removeSynchronized(purchase.idValue)
            purchaseNotifier.notifyConfirmed(product, purchase.toPurchase())
        } catch (exc: PurchaseRepository.PurchaseUpdateException) {
            logger().error(
                marker,
                "Confirming purchase on store '${purchase.productIdValue}' failed",
                exc,
            )
            confirmingIds.removeSynchronized(purchase.idValue)
            throw BackgroundWorker.WorkFailureException("Purchase does not exists anymore", exc)
        } catch (exc: Exception) {
            logger().error(
                marker,
                "Confirming purchase on store '${purchase.productIdValue}' failed",
                exc,
            )

            // Cancellation is not reported as an error
            if (exc !is CancellationException) {
                purchaseNotifier.notifyConfirmationError(
                    product,
                    purchase.toPurchase(),
                    isFinal = attemptCount > 0,
                )
            } else {
                confirmingIds.removeSynchronized(purchase.idValue)
            }

            // Rethrown so the caller sees the failure and can decide whether to retry.
            throw exc
        }
    }

    /**
     * Same bridging as confirmOnStore, but returns the verification data from the provider and
     * records it in the repository.
     */
    public suspend fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: Purchase,
        attemptCount: Int,
    ) {
        logger().info(
            marker,
            "Verifying purchase '${purchase.productIdValue}', transactionId: '${purchase.transactionIdValue}' (attempt #$attemptCount)...'",
        )

        try {
            val verificationData = serviceConnection.executeRequest {
                suspendCancellableCoroutine<PurchaseVerificationData> {
                    val resultListener = ContinuationResultListener(it)
                    try {
                        purchaseVerificationProvider(
                            productDetails,
                            purchase.toInAppPurchase(),
                            if (purchase.verificationDataValue == null) purchase.payloadValue else null,
                            resultListener,
                        )
                    } catch (throwable: Throwable) {
                        it.resumeWith(Result.failure(throwable))
                    }
                }
            }

            logger().info(
                marker,
                "Purchase verified '${purchase.productIdValue}', data: '$verificationData', " +
                    "previousData: '${purchase.verificationDataValue}'",
            )

            val previousData = purchase.verificationDataValue
            // Saves only when there was no earlier data or the validity flag changed. For example,
            // previous isValid true and new isValid true writes nothing and skips the config
            // refresh.
            if (previousData == null || previousData.isValid != verificationData.isValid) {
                purchaseRepository.updateVerification(
                    purchase.idValue,
                    VerificationState.Verified,
                    verificationData,
                )
                // Refreshes configuration with the IapVerify reason after a change in verification
                // data is stored.
                config.refresh(RefreshReason.IapVerify)
            }
        } catch (exc: PurchaseRepository.PurchaseUpdateException) {
            logger().error(
                marker,
                "Verifying purchase '${purchase.productIdValue}' failed",
                exc,
            )
            throw BackgroundWorker.WorkFailureException("Purchase does not exists anymore", exc)
        } catch (exc: Exception) {
            logger().error(
                marker,
                "Verifying purchase '${purchase.productIdValue}' failed",
                exc,
            )

            // Cancellation is not reported as an error
            if (exc !is CancellationException) {
                // Unlike confirmation, no id list is cleared here on any failure.
                purchaseNotifier.notifyVerificationError(
                    productDetails,
                    purchase.toPurchase(),
                    isFinal = attemptCount > 0,
                )
            }
            throw exc
        }
    }
}
