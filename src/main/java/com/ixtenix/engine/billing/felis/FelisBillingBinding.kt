/*
 * Connects a Billing service to the game engine. Engine calls to load products, buy and confirm
 * are launched on the injected coroutine scope and passed to billing. Billing callbacks come back
 * as JSON strings sent through EngineMessenger. Listeners are added on the observed lifecycle's
 * ON_CREATE and removed on ON_DESTROY, so events only reach the engine between those two points.
 * The last loaded product list is kept in inAppProducts, so later calls by id resolve to the same
 * InAppProduct. Verified purchases that carry a price are also tracked through third-party
 * analytics.
 */
package com.ixtenix.engine.billing.felis

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.billing.message.OnBuyPendingMessage
import com.ixtenix.engine.billing.message.Product
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.PurchaseUpdate
import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager
import com.ixtenix.funnetworks.util.Logger
import com.ixtenix.funnetworks.util.UiUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.codehaus.jackson.map.ObjectMapper
import org.codehaus.jackson.map.annotate.JsonSerialize
import org.codehaus.jackson.type.TypeReference

class FelisBillingBinding @Inject constructor(
  lifecycle: Lifecycle,
  private val activity: Activity,
  private val scope: CoroutineScope,
  private val billing: Billing,
  private val engineMessenger: EngineMessenger,
  private val thirdPartyAnalyticsManager: ThirdPartyAnalyticsManager,
) : BillingBinding, LifecycleObserver {

  /**
   * NON_NULL inclusion leaves null fields out of every engine message and purchase payload this
   * mapper writes.
   */
  private val mapper by lazy {
    ObjectMapper().apply {
      setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
    }
  }

  /**
   * Only read or written while synchronized on itself, and replaced as a whole by
   * setInAppProducts.
   */
  private val inAppProducts: MutableList<InAppProduct> = mutableListOf()

  init {
    // Registering here drives onCreate and onDestroy; an observer added to an already-created
    // lifecycle still gets ON_CREATE on registration.
    lifecycle.addObserver(this)
  }

  private val productsLoadedListener = object : Billing.OnProductsLoadedListener {

    // Purchased products are only checked on the first load
    private var initializeLoad: Boolean = true

    // _OnStoreDataLoad is sent on every load, but the purchase check runs only once, because the
    // flag is cleared the first time.
    override fun onProductsLoaded(products: List<StoreInAppProduct>) {
      scope.launch {
        engineMessenger.sendMessage(
          "_OnStoreDataLoad",
          products.mapToOnStoreDataLoadMessage().toJsonString(),
        )
        if (initializeLoad) {
          initializeLoad = false
          checkPurchasedProducts(products)
        }
      }
    }
  }

  private val paidUserChangedListener = Billing.OnPaidUserChangedListener { isPaidUser ->
    scope.launch {
      engineMessenger.sendMessage(
        "_OnPaidUserStatusChanged",
        isPaidUser.toString(),
      )
    }
  }

  private val purchaseUpdateListener = Billing.OnPurchaseUpdatedListener { update ->
    scope.launch {
      // Pending, SuccessCompat, Fail and Verified each go to their handler; any other update type
      // is only logged and reaches neither the engine nor analytics.
      when (update) {
        is PurchaseUpdate.Pending -> onPurchasePending(update.product.id)
        is PurchaseUpdate.SuccessCompat -> onPurchaseSuccess(update.details)
        is PurchaseUpdate.Fail -> onPurchaseFail(update)
        is PurchaseUpdate.Verified -> onPurchaseVerified(update.product.id, update.purchase)
        else -> Logger.debug("Unhandled purchase update: $update")
      }
    }
  }

  //region Lifecycle

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  private fun onCreate() {
    billing.addOnProductsLoadedListener(productsLoadedListener)
    billing.addOnPurchaseUpdatedListener(purchaseUpdateListener)
    billing.addOnPaidUserChangedListener(paidUserChangedListener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private fun onDestroy() {
    // The listeners are fields, so the same instances added in onCreate are the ones removed here.
    billing.removeOnProductsLoadedListener(productsLoadedListener)
    billing.removeOnPurchaseUpdatedListener(purchaseUpdateListener)
    billing.removeOnPaidUserChangedListener(paidUserChangedListener)
  }

  //endregion

  //region Platform

  override fun isStoreAvailable(): Boolean {
    return billing.isAvailable
  }

  override fun startLoadingStoreDataWithType(json: String) {
    scope.launch {
      runCatching {
        // The anonymous TypeReference keeps the element type, so Jackson builds Product objects
        // rather than maps; malformed JSON throws and is caught by runCatching.
        mapper.readValue<List<Product>>(json, object : TypeReference<List<Product>>() {})
      }.onSuccess {
        val products = it.mapToInAppProductList()
        // The cache is filled before loadProducts, so ids used in later buy and confirm calls
        // resolve to these instances.
        setInAppProducts(products)
        billing.loadProducts(products)
      }.onFailure {
        // On a parse failure nothing is loaded and the previous cache stays as it was.
        Logger.error("startLoadingStoreDataWithType() - invalid input: '$json'")
      }
    }
  }

  override fun startLoadingStoreData(iapIds: String) {
    scope.launch {
      val products = iapIds.mapToInAppProductList()
      setInAppProducts(products)
      billing.loadProducts(products)
    }
  }

  override fun startBuying(iapId: String) {
    startBuying(iapId, null)
  }

  override fun startBuying(iapId: String, developerPayload: String?) {
    scope.launch {
      FelisErrorReporting.reportBreadcrumbWithMetadata(
        message = "startBuying",
        metadata = mapOf("iapId" to iapId),
        type = FelisErrorReportingBreadcrumbType.Manual
      )
      // The progress bar is shown only when purchase returns true; each pending, success and fail
      // handler hides it again.
      if (billing.purchase(activity, iapId.getInAppProduct(), developerPayload)) {
        UiUtils.showProgressBar(activity)
      }
    }
  }

  override fun startBuying(iapId: String, typeId: String?, configJson: String?) {
    scope.launch {
      var developerPayload: String? = null
      // A payload is built only when both values are present; otherwise this behaves like the
      // two-argument overload with a null payload.
      if (typeId != null && configJson != null) {
        developerPayload = PurchasePayload(typeId, configJson).toJsonString()
      }
      startBuying(iapId, developerPayload)
    }
  }

  override fun confirmPurchaseProcessed(iapId: String) {
    scope.launch {
      FelisErrorReporting.reportBreadcrumbWithMetadata(
        message = "confirmPurchaseProcessed",
        metadata = mapOf("iapId" to iapId),
        type = FelisErrorReportingBreadcrumbType.Manual
      )
      billing.confirmPurchase(iapId.getInAppProduct())
    }
  }

  override fun confirmPurchaseProcessed(iapId: String, receipt: String?) {
    // The receipt is ignored; confirmation goes by product id alone.
    confirmPurchaseProcessed(iapId)
  }

  override fun isPaidUser(): Boolean {
    return billing.isPaidUser
  }

  //endregion

  //region Handlers

  internal fun checkPurchasedProducts(products: List<StoreInAppProduct>) {
    // Products without a purchase, and purchase states other than Pending and Purchased, are
    // skipped.
    products.forEach { product ->
      product.purchase?.let {
        when (it.state) {
          Purchase.PurchaseState.Pending -> {
            onPurchasePending(product.id)
          }

          Purchase.PurchaseState.Purchased -> {
            // do not send purchase success message for already acknowledged/ confirmed consumable purchases
            if (!it.isConfirmed || product.type != InAppProduct.InAppProductType.Consumable) {
              onPurchaseSuccess(product)
            }
            // report verified consumable purchases to analytics
            if (product.type == InAppProduct.InAppProductType.Consumable) {
              // Every purchased consumable is sent to analytics here, whether or not it was
              // confirmed.
              product.purchase?.let { onPurchaseVerified(product.id, it) }
            }
          }

          else -> {}
        }
      }
    }
  }

  internal fun onPurchasePending(productId: String) {
    // Hides the progress bar before telling the engine the purchase is pending, so the UI is not
    // left blocked while it waits.
    UiUtils.hideProgressBar(activity)
    val message = OnBuyPendingMessage(productId)
    engineMessenger.sendMessage("_OnBuyPending", message.toJsonString())
  }

  internal fun onPurchaseSuccess(product: StoreInAppProduct) {
    UiUtils.hideProgressBar(activity)
    val message = product.mapToOnBuyCompleteMessage()
    engineMessenger.sendMessage("_OnBuyComplete", message.toJsonString())
  }

  internal fun onPurchaseFail(event: PurchaseUpdate.Fail) {
    UiUtils.hideProgressBar(activity)
    val message = event.reason.mapToOnBuyFailMessage(event.product.id)
    engineMessenger.sendMessage("_OnBuyFail", message.toJsonString())
  }

  internal fun onPurchaseVerified(productId: String, purchase: Purchase) {
    // No event is tracked when the verification data or its purchase price is null.
    purchase.verificationData?.purchasePrice?.apply {
      thirdPartyAnalyticsManager.trackEvent(
        "af_purchase",
        mapOf(
          "af_content_id" to productId,
          "af_revenue" to price,
          "af_currency" to currencyId,
        ),
      )
    }
  }

  //endregion

  //region Helpers

  fun Any.toJsonString(): String = mapper.writeValueAsString(this)

  internal fun setInAppProducts(products: List<InAppProduct>) {
    // Clear and addAll run under the same lock, so a lookup never sees a half-replaced list.
    synchronized(inAppProducts) {
      inAppProducts.clear()
      inAppProducts.addAll(products)
    }
  }

  /**
   * An id missing from the last loaded list, for example one used before any load, still yields a
   * product, built from the string by mapToInAppProduct.
   */
  internal fun String.getInAppProduct(): InAppProduct {
    val product = synchronized(inAppProducts) {
      inAppProducts.find {
        it.id == this
      }
    }
    return product ?: this.mapToInAppProduct()
  }

  //endregion
}
