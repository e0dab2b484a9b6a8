/*
 * Receipt with an optional currency and numeric price; either key may be absent or null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationReceipt(
    @Json(name = "currency")
    val currency: String?,

    @Json(name = "price")
    val price: Double?
)
