/*
 * Sends billing results with the DEVELOPER_ERROR code to analytics as a developer-error event
 * tagged with its trigger, and ignores every other code.
 */
package com.ixtenix.felis.billing.analytics

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.ixtenix.felis.core.analytics.Analytics

internal fun Analytics.logDeveloperError(trigger: String, billingResult: BillingResult) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
        logEvent(DeveloperErrorEvent(trigger, billingResult.debugMessage))
    }
}
