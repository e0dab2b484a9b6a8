/*
 * Turns product ids or Product records into InAppProduct values. Plain string ids get their type
 * from case-sensitive substring checks, while Product records carry an explicit type.
 */
package com.ixtenix.engine.billing.felis

import com.ixtenix.engine.billing.message.Product
import com.ixtenix.engine.billing.message.ProductType
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl

/**
 * Splits on commas without trimming spaces, so an empty string gives one empty id, and that id is
 * typed Consumable.
 */
fun String.mapToInAppProductList() = this.split(",").map { it.mapToInAppProduct() }

fun String.mapToInAppProduct(): InAppProduct {

    val type = when {
        isConsumable() -> InAppProduct.InAppProductType.Consumable
        isSubscription() -> InAppProduct.InAppProductType.Subscription
        else -> InAppProduct.InAppProductType.NonConsumable
    }

    return InAppProductImpl(this, type)
}

/**
 * Example: "coin_pack" is Consumable, and so is "unlimited_lives" because it has an underscore;
 * "unlimited" or "removeads" is NonConsumable.
 */
private fun String.isConsumable() =
    !isSubscription() && !contains("infinite") && !contains("unlock") && !contains("upgrade") && !contains(
        "character"
    ) && !contains("double") && !contains("puzzles") && (!contains("unlimited") || contains("_")) && !contains(
        "build"
    ) && !contains("removeads")

private fun String.isSubscription(): Boolean = contains("subscription")

fun List<Product>.mapToInAppProductList(): List<InAppProduct> = this.map {
    val type = when(it.type) {
        ProductType.Consumable -> InAppProduct.InAppProductType.Consumable
        ProductType.NonConsumable -> InAppProduct.InAppProductType.NonConsumable
        ProductType.Subscription -> InAppProduct.InAppProductType.Subscription
        else -> error("invalid product type")
    }
    InAppProductImpl(it.id, type)
}
