package com.ixtenix.inventory.api;

import com.ixtenix.inventory.api.core.AdUnits;

/**
 * Told, on the main thread, how a load of an ad unit ended.
 */
public interface O7AdsLoadCallback {

    /**
     * adUnit says which unit the result is for, so one callback can serve several units.
     */
    void onAdLoaded(AdUnits adUnit);

    void onAdLoadFailed(AdUnits adUnit);
}
