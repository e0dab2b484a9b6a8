/*
 * Entry point for showing a full-page ad on a visible activity, with a caller-supplied callback.
 */
package com.ixtenix.inventory.navidad.core.display;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;

public interface FullpageAdDisplayController {
    void show(Activity appVisibleActivity, O7AdsShowCallback o7AdsShowCallback);
}
