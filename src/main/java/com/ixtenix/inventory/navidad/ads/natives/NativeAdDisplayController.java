/*
 * Declares the public native ad operations for one ad unit: show into a map of views with a
 * callback, check readiness, and close.
 */
package com.ixtenix.inventory.navidad.ads.natives;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.O7AdsShowCallback;

import java.util.Map;

public interface NativeAdDisplayController {

    void show(Activity activity, O7AdsShowCallback adsShowCallback, Map<String, View> views);

    boolean isAdReady();

    void closeAd();
}
