/*
 * Abstract base for a store billing backend: subclasses supply the connection, product details,
 * purchase loading, the billing flow and store-side confirmation, and load() wires these into the
 * repositories and the purchase processor. load() must run before any other member, since it fills
 * every lateinit collaborator. A purchase goes purchase() → BillingNavigator → launchBillingFlow,
 * and the subclass reports the outcome through onPurchaseSuccess or onPurchaseError.
 * purchaseNotifier holds the one product claimed for the current purchase. productsLoaded,
 * ignoreRefreshOnResume and timeoutError link loading, app resume and the purchase callbacks.
 */
package com.ixtenix.felis.billing.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseFailReason
import iap.analytics.IapEvents.FailedPurchaseEvent
import iap.analytics.IapEvents.PendingPurchaseEvent
import iap.analytics.IapEvents.ProvideContentEvent
import iap.analytics.IapEvents.SuccessfulPurchaseEvent
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.repository.ProductSource
import com.ixtenix.felis.billing.core.repository.PurchaseRepository
import com.ixtenix.felis.billing.core.util.ActivityReference
import com.ixtenix.felis.billing.core.util.ContinuationResultListener
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.navigation.Navigator
import com.ixtenix.felis.navigation.extension.navigation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BillingCore : Billing {

    /**
     * Main-looper handler, created on first use, that runs and cancels the purchase timeout task.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Last timeout task scheduled by onAppResume; onPurchaseSuccess and onPurchaseError cancel it
     * through this reference.
     */
    private var timeoutError: PurchaseTimeoutTask? = null

    /**
     * Non-null while a product fetch is running; loadProducts drops new requests until it is
     * cleared.
     */
    private var pendingLoadProductsTask: LoadProductsTask? = null

    /**
     * Set only after a successful fetch; while false, app resume does nothing and
     * invalidateProducts is a no-op.
     */
    private var productsLoaded: Boolean = false
    /**
     * Set by onPurchaseSuccess so that the next app resume, for example when the user returns from
     * the store UI, skips the refresh; that resume clears it again.
     */
    private var ignoreRefreshOnResume: Boolean = false

    //region: DI

    private lateinit var component: BillingCoreComponent
    private lateinit var applicationState: ApplicationState
    private lateinit var scope: CoroutineScope
    private lateinit var backgroundDispatcher: CoroutineDispatcher
    private lateinit var serviceConnection: BillingServiceConnector
    /**
     * Holds the application context taken in load, not the caller's context, so no Activity is
     * retained here.
     */
    lateinit var context: Context
        private set
    private lateinit var productRepository: ProductSource
    private lateinit var purchaseRepository: PurchaseRepository
    private lateinit var purchaseProcessor: PurchaseProcessor
    private lateinit var purchaseNotifier: BillingManager
    private lateinit var preferences: BillingPayloadStore
    private lateinit var paidUser: PaidUserSource
    private lateinit var analytics: Analytics

    /**
     * Null until onActivityResume has stored a reference, or when the reference no longer yields
     * an activity.
     */
    val activity get() = activityReference?.getActivity()

    /**
     * Builds a new component and copies every collaborator out of it; load calls this before
     * anything touches the lateinit fields.
     */
    private fun injectDependencies() {
        component = BillingCoreComponent.create()

        applicationState = component.applicationState
        scope = component.mainCoroutineScope
        backgroundDispatcher = component.defaultDispatcher

        serviceConnection = component.serviceConnection
        productRepository = component.productRepository
        purchaseRepository = component.purchaseRepository
        purchaseProcessor = component.purchaseProcessor
        purchaseNotifier = component.purchaseNotifier
        paidUser = component.paidUser
        preferences = component.preferences
        analytics = component.analytics
    }

    //endregion: DI

    //region: Android lifecycle

    private var activityReference: ActivityReference? = null

    /**
     * Registered on the application lifecycle in load, so onAppResume runs on every app-level
     * ON_RESUME.
     */
    private val appLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private fun onResume() = onAppResume()
    }

    //endregion: Android lifecycle

    override val isAvailable: Boolean = true

    /**
     * Hook for subclasses, called after the data sources and providers are wired but before the
     * service connection starts.
     */
    open fun onLoaded(context: Context) {}

    final override fun load(context: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        this.context = context.applicationContext

        injectDependencies()

        // The repositories and the processor call back into the subclass's abstract methods
        // through these function references.
        purchaseRepository.setDataSource(::loadPurchases)
        productRepository.setDataSource(::loadProductDetails)
        purchaseProcessor.setProviders(::confirmPurchase, ::verifyPurchase)

        @Suppress("LeakingThis")
        onLoaded(context)

        // The connector calls provide whenever it needs a connection, which hands the work to the
        // subclass's startConnection.
        val connectionProvider = object : BillingServiceConnector.ConnectionProvider {
            override fun provide(listener: BillingConnectionListener) = startConnection(listener)
        }
        serviceConnection.connect(connectionProvider, ConnectionStateLogger())

        applicationState.lifecycle.addObserver(appLifecycleObserver)

        FelisErrorReporting.reportBreadcrumb("BillingCore", "load end")
    }

    abstract fun startConnection(listener: BillingConnectionListener)

    /**
     * Clears the flag first, then reloads the products held by the repository; loadProducts sets
     * the flag again once the fetch succeeds.
     */
    private suspend fun invalidateProducts() {
        if (productsLoaded) {
            productsLoaded = false
            loadProducts(productRepository.getProducts())
        }
    }

    /**
     * Example: after onPurchaseSuccess the flag is true, so this resume only resets it. Otherwise,
     * with products loaded, the subclass is asked whether the details changed; if so the products
     * are reloaded. If not, the current products go to removePurchases, and if a purchase is still
     * claimed, a timeout task for its id is posted 1000 ms later.
     */
    private fun onAppResume() {
        if (ignoreRefreshOnResume || !productsLoaded) {
            ignoreRefreshOnResume = false
            return
        }
        ignoreRefreshOnResume = false //reset back
        scope.launch {
            // Any failure here, including an error reported by the listener, is dropped without
            // logging.
            runCatching {
                // Suspends until the subclass calls the listener; ContinuationResultListener
                // resumes this coroutine with that result.
                val changed = suspendCancellableCoroutine<Boolean> {
                    hasProductDetailsChanged(ContinuationResultListener(it))
                }
                if (changed) {
                    invalidateProducts()
                    return@launch
                }
                purchaseRepository.removePurchases(productRepository.getProducts())
                purchaseNotifier.currentProductId?.let { id ->
                    timeoutError = PurchaseTimeoutTask(this@BillingCore, purchaseNotifier, id).also { task ->
                        handler.postDelayed(task, 1000)
                    }
                }
            }
        }
    }

    /**
     * By default, details are reported as unchanged, so resume never forces a reload.
     */
    open fun hasProductDetailsChanged(listener: BillingResultListener<Boolean>) =
        listener.onSuccess(false)

    /**
     * Data source for productRepository: resolves store details for the given products.
     */
    abstract fun loadProductDetails(
        products: List<InAppProduct>,
        listener: BillingResultListener<List<InAppProductDetails>>
    )

    /**
     * Data source for purchaseRepository, given the purchases already saved locally.
     */
    abstract fun loadPurchases(
        savedPurchases: List<InAppPurchase>,
        listener: BillingResultListener<List<InAppPurchase>>
    )

    override val isPaidUser get() = paidUser.isPaidUser()

    final override fun addOnPaidUserChangedListener(
        listener: Billing.OnPaidUserChangedListener
    ) = paidUser.addListener(listener)

    final override fun addOnPurchaseUpdatedListener(
        listener: Billing.OnPurchaseUpdatedListener
    ) = purchaseNotifier.addPurchaseUpdatedListener(listener)

    final override fun addOnProductsLoadedListener(
        listener: Billing.OnProductsLoadedListener
    ) = purchaseNotifier.addProductsLoadedListener(listener)

    override fun removeOnPurchaseUpdatedListener(
        listener: Billing.OnPurchaseUpdatedListener
    ) = purchaseNotifier.removePurchaseUpdatedListener(listener)

    final override fun removeOnProductsLoadedListener(
        listener: Billing.OnProductsLoadedListener
    ) = purchaseNotifier.removeProductsLoadedListener(listener)

    final override fun removeOnPaidUserChangedListener(
        listener: Billing.OnPaidUserChangedListener
    ) = paidUser.removeListener(listener)

    /**
     * Only one fetch runs at a time. Example: with two back-to-back calls, the first coroutine
     * records its task before suspending, so the second sees it and returns, and its product list
     * is not fetched. On success the products are flagged as loaded, listeners are notified and
     * the processor starts. On failure only the pending task is cleared, so a later call can
     * retry.
     */
    final override fun loadProducts(products: List<InAppProduct>) {
        scope.launch {
            if (pendingLoadProductsTask != null) {
                return@launch
            }

            val task = runCatching {
                // The task is stored before fetchProducts suspends, which is what lets concurrent
                // calls see it.
                component.createLoadProductsTask().also {
                    pendingLoadProductsTask = it
                }.fetchProducts(products)
            }.onSuccess {
                pendingLoadProductsTask = null
                productsLoaded = true
                purchaseNotifier.notifyProductsLoaded(it)
                purchaseProcessor.start()
            }

            if (task.isFailure) {
                pendingLoadProductsTask = null
            }
        }
    }

    /**
     * Consumer-side confirmation: marks the locally stored purchase for this product
     * ConfirmedByConsumer and logs a ProvideContentEvent. If findPurchase returns null, the thrown
     * BillingException becomes an info log and nothing else happens.
     */
    final override fun confirmPurchase(product: InAppProduct) {
        scope.launch {
            runCatching {
                val purchase = purchaseRepository.findPurchase(product.id)
                if (purchase != null) {
                    purchaseRepository.updatePurchaseState(
                        purchase.id,
                        ProcessorState.ConfirmedByConsumer
                    )
                    return@runCatching purchase
                } else {
                    throw BillingException()
                }
            }.onSuccess {
                analytics.logEvent(
                    ProvideContentEvent(
                        productId = product.id,
                        transactionId = it.transactionId,
                    )
                )
            }.onFailure {
                if (it is BillingException) {
                    logger().info(BillingMarkers.marker, "Ignore confirmPurchase() for '${product.id}', purchase is already confirmed or does not exists")
                } else {
                    logger().error(BillingMarkers.marker, "Confirm purchase for '${product.id}' failed", it)
                }
            }
        }
    }

    /**
     * By default, every purchase is accepted as verified, whatever the details or payload.
     */
    open fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        payload: String?,
        listener: BillingResultListener<Purchase.PurchaseVerificationData>
    ) = listener.onSuccess(PurchaseVerificationDataImpl(true))

    /**
     * Store-side confirmation, given to the purchase processor in load.
     */
    abstract fun confirmPurchase(
        product: InAppProduct,
        purchase: InAppPurchase,
        listener: BillingResultListener<Unit>
    )

    // Forcefully consume
    private fun testingToolsForceConsumeProduct(product: InAppProduct) {
        logger().debug(BillingMarkers.marker, "Force consume product: '${product.id}'")
        scope.launch {
            runCatching {
                val purchase = purchaseRepository.getPurchase(product.id) ?: throw Exception("purchase not found")
                // Builds the product as Consumable whatever its real type, so the processor treats
                // it as a consumable.
                val fakeProduct = InAppProductImpl(product.id, InAppProduct.InAppProductType.Consumable)
                purchaseProcessor.confirmOnStore(purchase, fakeProduct, 0)
            }.onFailure {
                logger().error("Forcing consume product failed", it)
            }
        }
    }

    /**
     * Registers the navigator, which only takes effect for a MainAppActivity. The stored reference
     * is replaced, and the old one destroyed, only when a different activity resumes.
     */
    override fun onActivityResume(activity: Activity, lifecycle: Lifecycle) {
        navigator.register(activity)
        if (activityReference?.getActivity() != activity) {
            activityReference?.destroy()
            activityReference = ActivityReference(activity, lifecycle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onActivityNewIntent(intent: Intent) {}

    /**
     * Returns false at once when purchaseNotifier refuses the claim. Otherwise it returns true as
     * soon as the coroutine is launched, not when the purchase completes. Failures while launching
     * the flow go through onPurchaseError, which releases the claim.
     */
    final override fun purchase(activity: Activity, product: InAppProduct, payload: String?): Boolean {
        if (!purchaseNotifier.claimProduct(product)) {
            logger().info("Ignore purchase call because another purchase is already in progress")
            return false
        }
        scope.launch {
            // Saved before the flow starts so onPurchaseSuccess can store the payload with the
            // purchase; both callbacks clear it.
            preferences.savePayload(product.id, payload)
            runCatching {
                serviceConnection.executeRequest {
                    logger().info(
                        BillingMarkers.marker,
                        "Launch purchase flow for '${product.id}'"
                    )
                    // navigate calls launchBillingFlow with a listener that resumes this
                    // continuation; if the listener reports an error, it ends up in onFailure
                    // below.
                    suspendCancellableCoroutine<Unit> {
                        navigator.navigate(
                            NavigationArgs(
                                activity,
                                product,
                                ContinuationResultListener(it)
                            )
                        )
                    }
                }
            }.onFailure {
                logger().error(BillingMarkers.marker, "Error while launching purchase flow", it)
                onPurchaseError(PurchaseFailReason.Error(it))
            }
        }
        return true
    }

    abstract fun launchBillingFlow(
        activity: Activity,
        product: InAppProduct,
        listener: BillingResultListener<Unit>
    )

    /**
     * Cancels any pending timeout and closes the navigator. For a claimed product, it logs the
     * failure, tells fail listeners when the product is known, clears the saved payload and logs a
     * FailedPurchaseEvent. The claim is released even when no product was claimed.
     */
    fun onPurchaseError(failReason: PurchaseFailReason) {
        timeoutError?.cancelTimeout(handler, null)
        scope.launch {
            navigator.onClose()
            purchaseNotifier.currentProductId?.let { productId ->
                when (failReason) {
                    is PurchaseFailReason.Canceled -> {
                        logger().error(
                            BillingMarkers.marker,
                            "Purchase canceled, id: '${productId}'"
                        )
                    }
                    is PurchaseFailReason.Error -> {
                        logger().error(
                            BillingMarkers.marker,
                            "Purchase failed, id: '${productId}'",
                            failReason.exception
                        )
                    }
                }
                productRepository.getProduct(productId)?.also {
                    purchaseNotifier.reportFail(it, failReason)
                }

                preferences.clearPayload(productId)

                analytics.logEvent(
                    FailedPurchaseEvent(productId, failReason)
                )
            }

            purchaseNotifier.releaseProduct(null)
        }
    }

    /**
     * Cancels the timeout and suppresses the next resume refresh. It then saves the purchase with
     * the product's type and saved payload; an unknown product ends in a logged exception and no
     * analytics event. The payload is cleared either way.
     */
    fun onPurchaseSuccess(purchase: InAppPurchase) {
        timeoutError?.cancelTimeout(handler, purchase.productId)
        ignoreRefreshOnResume = true
        scope.launch {
            navigator.onClose()
            runCatching {
                productRepository.getProduct(purchase.productId)?.let { product ->
                    val payload = preferences.getPayload(purchase.productId)
                    purchaseRepository.savePurchase(purchase, product.type, payload)
                } ?: throw Exception("product not found for purchase '$purchase'")
            }.onSuccess {
                analytics.logEvent(
                    when (purchase.state) {
                        // A Pending state logs a pending event, and any other state a success
                        // event; a missing transaction id is sent as an empty string.
                        Purchase.PurchaseState.Pending -> PendingPurchaseEvent(
                            purchase.productId,
                            purchase.transactionId ?: "",
                        )
                        else -> SuccessfulPurchaseEvent(purchase.productId, purchase.transactionId ?: "")
                    }
                )
            }.onFailure {
                logger().error(
                    BillingMarkers.marker,
                    "Error when received success callback for purchase '${purchase.productId}'",
                    it
                )
            }
            preferences.clearPayload(purchase.productId)
        }
    }

    /**
     * Carries the purchase() arguments through the navigation layer to launchBillingFlow.
     */
    class NavigationArgs(
        val activity: Activity,
        val product: InAppProduct,
        val listener: BillingResultListener<Unit>
    )

    /**
     * Transparent navigator plugged into MainAppActivity's navigation; navigating with it starts
     * the subclass's billing flow.
     */
    inner class BillingNavigator : Navigator<NavigationArgs>() {

        override val isTransparent: Boolean = true

        /**
         * Once true, it stays true, so only the first MainAppActivity passed to register gets the
         * navigator.
         */
        private var registerWith = false

        fun register(activity: Activity) {
            if (activity is MainAppActivity && !registerWith) {
                activity.navigation.registerCustomNavigator(navigator)
                registerWith = true
            }
        }

        override fun navigate(args: NavigationArgs?) {
            // Null arguments throw IllegalStateException instead of starting a flow.
            checkNotNull(args) { "Arguments are missing" }
            launchBillingFlow(args.activity, args.product, args.listener)
        }
    }

    val navigator = BillingNavigator()
}
