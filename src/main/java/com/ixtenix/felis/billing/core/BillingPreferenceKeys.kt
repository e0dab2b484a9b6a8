/*
 * Preference key names for the stored product id and its payload.
 */
package com.ixtenix.felis.billing.core

internal object BillingPreferenceKeys {
    const val productIdKey = "BillingPreferences.productId"
    const val payloadKey = "BillingPreferences.payload"
}
