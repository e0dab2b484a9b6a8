package com.ixtenix.inventory.api.adapter;

import android.app.Activity;
import android.view.View;

/**
 * A splash provider hands out its view for the activity and is closed with closeAd.
 */
public interface SplashAdProviderProxy extends AdProviderProxy {

    /**
     * Unlike the native proxy, this returns a view rather than filling the app's views.
     */
    View show(Activity activity);

    void closeAd();
}
