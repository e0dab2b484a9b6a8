/*
 * Builds public API objects from stored data: each product's details are paired with the stored
 * purchase under the same product id, and that purchase becomes a PurchaseImpl.
 */
package com.ixtenix.felis.billing.mapping

import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import iap.model.PurchaseImpl
import iap.model.StoreInAppProductImpl

internal fun Purchase.toPurchase(): com.ixtenix.felis.billing.api.Purchase = PurchaseImpl(
    processorStateValue.toPurchaseState(),
    verificationDataValue,
    // true once the purchase has moved past the buy step
    processorStateValue != ProcessorState.BuyPending && processorStateValue != ProcessorState.BuyCompleted,
    isPromotionalValue,
    transactionIdValue ?: productIdValue + tokenValue
)

internal fun InAppProductDetails.toStoreProduct(purchase: Purchase?): StoreInAppProduct = StoreInAppProductImpl(
    id = id,
    type = type,
    formattedPrice = formattedPrice,
    price = price,
    formattedIntroductoryPrice = formattedIntroductoryPrice,
    introductoryPrice = introductoryPrice,
    currencyId = currencyId,
    purchase = purchase?.toPurchase()
)

/**
 * A product with no entry in the map gets a null purchase.
 */
internal fun List<InAppProductDetails>.toStoreProducts(purchases: Map<String, Purchase>) = map { details ->
    details.toStoreProduct(purchases[details.id])
}
