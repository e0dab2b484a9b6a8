/*
 * Pairs the money spent in the requested app with the money spent across all apps.
 */
package com.ixtenix.engine.billing.message

internal data class VerificationPurchaseInfoMessage(
        val moneySpentInRequestedApp: Double,
        val moneySpentInAllApps: Double
)
