/*
 * Describes one store item's loaded regular and introductory prices, formatted and numeric, plus
 * its currency and subscribed and pending flags; any price field may be null.
 */
package com.ixtenix.engine.billing.message

data class OnStoreDataLoadMessage(
        val id: String,
        val formattedIntroductoryPrice: String?,
        val introductoryPrice: Float?,
        val formattedPrice: String?,
        val price: Float?,
        val currencyId: String?,
        val subscribed: Boolean,
        val pending: Boolean)
