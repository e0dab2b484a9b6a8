package com.ixtenix.inventory.api.adapter;

import android.app.Activity;

/**
 * Interstitial and rewarded providers show over the given activity.
 */
public interface FullpageAdProviderProxy extends AdProviderProxy {

    /**
     * Takes an activity again, as it may differ from the one given to load.
     */
    void show(Activity activity);
}
