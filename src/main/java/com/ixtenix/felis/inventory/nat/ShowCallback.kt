/*
 * Maps SDK show events to three caller lambdas, passing on only the provider id and, on dismissal,
 * the reward flag. Shown, clicked and offline-click events are ignored.
 */
package com.ixtenix.felis.inventory.nat

import com.ixtenix.inventory.api.O7AdsShowCallback
import com.ixtenix.inventory.api.core.AdUnits

class ShowCallback(
    private val onClose: (adProviderKey: String, canReward: Boolean) -> Unit,
    private val onFail: (adProviderKey: String) -> Unit,
    private val onShowIntent: (adProviderKey: String) -> Unit,
) : O7AdsShowCallback {
    override fun onAdShown(adUnits: AdUnits?, adProviderId: String?) {}
    override fun onAdClicked(adUnits: AdUnits?, adProviderId: String?) {}

    /**
     * The error text and ad units are dropped, so callers learn only which provider failed.
     */
    override fun onAdShowFailed(adUnits: AdUnits?, adProviderId: String, error: String?) {
        onFail(adProviderId)
    }

    override fun onAdWillShow(adUnits: AdUnits?, adProviderId: String) {
        onShowIntent(adProviderId)
    }

    override fun onAdDismissed(adUnits: AdUnits?, adProviderId: String, canReward: Boolean) {
        onClose(adProviderId, canReward)
    }

    override fun onOfflineAdClicked(adUnits: AdUnits?) {}
}
