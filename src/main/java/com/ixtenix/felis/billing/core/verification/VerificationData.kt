/*
 * Pairs spending totals under key "pI" with a receipt under "r" that may be null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationData(
    @Json(name = "pI")
    val purchaseInfo: VerificationPurchaseInfo,

    @Json(name = "r")
    val receipt: VerificationReceipt?
)
