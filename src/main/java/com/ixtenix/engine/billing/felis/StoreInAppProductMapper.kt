/*
 * Converts store products into store-data messages, deriving the owned and pending flags from each
 * product's purchase state.
 */
package com.ixtenix.engine.billing.felis

import com.ixtenix.engine.billing.message.OnStoreDataLoadMessage
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.StoreInAppProduct

fun List<StoreInAppProduct>.mapToOnStoreDataLoadMessage() = map {  it.mapToOnStoreDataLoadMessage() }

fun StoreInAppProduct.mapToOnStoreDataLoadMessage(): OnStoreDataLoadMessage {
    // Consumables are never reported as owned. Other types count as owned only in the Purchased
    // state, so a null purchase gives false. isPending ignores the type, so a pending consumable
    // still reports pending.
    val isOwned = if (type != InAppProduct.InAppProductType.Consumable) {
        purchase?.state == Purchase.PurchaseState.Purchased
    } else false
    val isPending = purchase?.state == Purchase.PurchaseState.Pending

    return OnStoreDataLoadMessage(
        id,
        formattedIntroductoryPrice,
        introductoryPrice?.toFloat(),
        formattedPrice,
        price?.toFloat(),
        currencyId,
        isOwned,
        isPending
    )
}
