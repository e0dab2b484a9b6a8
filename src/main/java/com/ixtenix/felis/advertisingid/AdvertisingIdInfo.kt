/*
 * Carries a retrieved advertising ID with its limit-ad-tracking flag.
 */
package com.ixtenix.felis.advertisingid

data class AdvertisingIdInfo(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean
)
