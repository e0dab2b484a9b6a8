/*
 * Identifies a store product by id and whether it is consumable, non-consumable or a subscription.
 */
package com.ixtenix.felis.billing.api

interface InAppProduct {

    val id: String

    val type: InAppProductType

    enum class InAppProductType {
        Consumable,
        NonConsumable,
        Subscription
    }
}
