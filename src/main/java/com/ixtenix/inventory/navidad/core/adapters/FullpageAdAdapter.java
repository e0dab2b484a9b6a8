/*
 * An AdAdapter that can also show its ad in an Activity and report to a show callback.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import android.app.Activity;

public interface FullpageAdAdapter extends AdAdapter {

    void showNewAd(Activity activity, AdAdapterShowCallback adAdapterShowCallback);
}
