package com.ixtenix.inventory.api.adapter;

import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.core.BannerAdSizes;

/**
 * A banner provider hands out its view; a null size leaves the adapter's own size.
 */
public interface BannerAdProviderProxy extends AdProviderProxy {

    View show();

    /**
     * Takes a context, so the size can be worked out for the device.
     */
    BannerAdSizes getBannerSize(Context context);
}
