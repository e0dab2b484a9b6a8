/*
 * Holds two spending totals read from keys "mSIRA" and "mSIAAs". Both are non-null doubles, so the
 * generated Moshi adapter rejects JSON that lacks either one.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationPurchaseInfo(
    @Json(name = "mSIRA")
    val moneySpentInRequestedApp: Double,

    @Json(name = "mSIAAs")
    val moneySpentInAllApps: Double
) {
    val moneySpentInRequestedAppValue get() = moneySpentInRequestedApp
    val moneySpentInAllAppsValue get() = moneySpentInAllApps
}
