package com.ixtenix.inventory.navidad.ads.mrec;

import android.view.View;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

/**
 * Adapter for MREC ads, which hand over a view for the app container instead of opening their own
 * screen.
 */
public interface MrecAdAdapter extends AdAdapter {

    /**
     * Must get current view of the ad.
     *
     * @return ad view
     */
    View getProviderAdView(AdAdapterShowCallback adAdapterShowCallback);

    /**
     * Releases the provider ad after the controller has expired its result.
     */
    void closeAd();
}
