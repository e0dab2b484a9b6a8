/*
 * Single-method callback that receives whether limited ad tracking is enabled.
 */
package com.ixtenix.compliance.core.collector

internal fun interface SystemConsentStatusListener {
    fun onSystemConsentStatusCollected(isLimitedAdTrackingEnabled: Boolean)
}
