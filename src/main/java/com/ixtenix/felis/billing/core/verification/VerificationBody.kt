/*
 * Describes one purchase sent for verification. A Moshi adapter generated at compile time writes
 * each property under the short JSON key from its @Json annotation. Parsing fails if a non-null
 * field such as appId or the purchase token is missing, while price through purchase state may be
 * null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationBody(
    @Json(name = "appId")
    val appId: String,

    @Json(name = "pP")
    val promotionalPurchase: Boolean,

    @Json(name = "timestamp")
    val timestamp: Long,

    @Json(name = "id")
    val purchaseToken: String,

    @Json(name = "productId")
    val productId: String,

    @Json(name = "price")
    val price: String?,

    @Json(name = "fP")
    val formattedPrice: String?,

    @Json(name = "currency")
    val currency: String?,

    @Json(name = "mCC")
    val marketplaceCountryCode: String?,

    @Json(name = "pS")
    val purchaseState: String?
) {
    /**
     * Each ...Value getter returns its constructor property unchanged.
     */
    val appIdValue get() = appId
    val promotionalPurchaseValue get() = promotionalPurchase
    val timestampValue get() = timestamp
    val purchaseTokenValue get() = purchaseToken
    val productIdValue get() = productId
    val priceValue get() = price
    val formattedPriceValue get() = formattedPrice
    val currencyValue get() = currency
    val marketplaceCountryCodeValue get() = marketplaceCountryCode
    val purchaseStateValue get() = purchaseState

    companion object {
        const val DATA_KEY = "d"
    }
}
