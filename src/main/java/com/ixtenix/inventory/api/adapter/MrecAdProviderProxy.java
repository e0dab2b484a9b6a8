package com.ixtenix.inventory.api.adapter;

import android.view.View;

/**
 * An MREC provider hands out its view and is closed with closeAd.
 */
public interface MrecAdProviderProxy extends AdProviderProxy {

    View show();

    /**
     * Ends the shown view; clean still frees the proxy.
     */
    void closeAd();
}
