/*
 * Holds an advertising ID and whether the user limits ad tracking.
 */
package com.ixtenix.compliance.advertisingid

data class AdvertisingIdInfo(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean,
)
