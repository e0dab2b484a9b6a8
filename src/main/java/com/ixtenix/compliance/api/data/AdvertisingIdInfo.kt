/*
 * Holds an advertising id and its limit-ad-tracking flag, held together.
 */
package com.ixtenix.compliance.api.data

data class AdvertisingIdInfo(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean
)
