/*
 * Extends InAppProduct with store price data and any existing purchase; every added field may be
 * null.
 */
package com.ixtenix.felis.billing.api

interface StoreInAppProduct : InAppProduct {

    val purchase: Purchase?

    val currencyId: String?

    val price: Double?

    val formattedPrice: String?

    val introductoryPrice: Double?

    val formattedIntroductoryPrice: String?
}
