/*
 * Declares what a native ad network adapter adds to AdAdapter: rendering into caller-supplied
 * placeholder views with a show callback, reporting readiness, and closing.
 */
package com.ixtenix.inventory.navidad.ads.natives;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

public interface NativeAdAdapter extends AdAdapter {

    void showNativeAd(Activity activity, AdAdapterShowCallback adAdapterShowCallback, NativeAdPlaceholderViews nativeAdViews);

    boolean isAdReady();

    void closeAd();
}
