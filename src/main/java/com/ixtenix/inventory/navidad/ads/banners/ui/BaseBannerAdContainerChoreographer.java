/*
 * Shared banner choreographer behaviour: the provider's ad view is taken straight from the banner
 * adapter, which receives the show callback, and banners are not expired after hiding.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.view.View;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.BaseAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseBannerAdContainerChoreographer
        extends BaseAdContainerChoreographer<BannerAdAdapter>
        implements BannerAdContainerChoreographer {

    private final Logger log = LoggerFactory.getLogger("navidad");

    @Override
    protected View getProviderAdView(BannerAdAdapter adapter, AdAdapterShowCallback adAdapterShowCallback) {
        // The callback goes to the adapter with the request, so show events for this view are
        // reported through it.
        return adapter.getProviderAdView(adAdapterShowCallback);
    }

    /**
     * Returns false for every subclass that does not override it.
     */
    @Override
    public boolean expireAdAfterHide() {
        return false;
    }
}
