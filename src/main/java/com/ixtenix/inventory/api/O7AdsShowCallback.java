package com.ixtenix.inventory.api;

import com.ixtenix.inventory.api.core.AdUnits;

/**
 * Told each step of showing an ad unit, with the id of the provider that shows it.
 */
public interface O7AdsShowCallback {

    void onAdWillShow(AdUnits adUnit, String adProviderId);

    void onAdShown(AdUnits adUnit, String adProviderId);

    void onAdClicked(AdUnits adUnit, String adProviderId);

    /**
     * canReward tells whether a reward may be granted for this showing.
     */
    void onAdDismissed(AdUnits adUnit, String adProviderId, boolean canReward);

    void onAdShowFailed(AdUnits adUnit, String adProviderId, String error);

    /**
     * This step carries no provider id.
     */
    void onOfflineAdClicked(AdUnits adUnit);
}
