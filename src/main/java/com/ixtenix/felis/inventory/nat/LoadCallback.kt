/*
 * Adapts two plain lambdas to the SDK load callback and ignores the reported ad units in both
 * outcomes.
 */
package com.ixtenix.felis.inventory.nat

import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.core.AdUnits

class LoadCallback(
    private val onLoad: () -> Unit,
    private val onFail: () -> Unit
) : O7AdsLoadCallback {
    override fun onAdLoadFailed(adUnits: AdUnits) {
        onFail()
    }

    override fun onAdLoaded(adUnits: AdUnits) {
        onLoad()
    }
}
