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
    companion object {
        /**
         * Key under which a serialized body is stored; readers must use this same constant.
         */
        const val DATA_KEY = "d"
    }
}
