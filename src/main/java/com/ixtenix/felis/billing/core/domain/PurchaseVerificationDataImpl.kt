/*
 * Verification result for Moshi: a required validity flag under "iV" and an optional price under
 * "pP" defaulting to null.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.Purchase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseVerificationDataImpl(
    @Json(name = "iV") override val isValid: Boolean,
    @Json(name = "pP") override val purchasePrice: PurchasePriceImpl? = null,
) : Purchase.PurchaseVerificationData
