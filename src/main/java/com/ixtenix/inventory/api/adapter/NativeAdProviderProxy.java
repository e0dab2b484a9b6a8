package com.ixtenix.inventory.api.adapter;

import android.app.Activity;

/**
 * A native provider fills the app's placeholder views and is closed with closeAd.
 */
public interface NativeAdProviderProxy extends AdProviderProxy {

    /**
     * Fills the given placeholder views in place; unlike the splash proxy, it returns no view.
     */
    void show(Activity activity, NativeAdPlaceholderViews placeholderViews);

    void closeAd();
}
