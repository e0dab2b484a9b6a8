/*
 * Adapts the header-bidding waterfall selector to splash ads. It supplies
 * getPreloadedRTBAdAdapter, which looks up an already stored RTB ad in the shared storage
 * controller, along with the selector type and the DefaultSplashAdUnitResult wrapper for each
 * chosen adapter.
 */
package com.ixtenix.inventory.navidad.ads.splash.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultSplashHbWaterfallAdSelector extends BaseHeaderBiddingWaterfallAdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> {

    public DefaultSplashHbWaterfallAdSelector(AdStorageController<DefaultSplashAdUnitResult> adStorageController,
                                              TaskExecutorService taskExecutorService,
                                              int timeout,
                                              RtbSelectorUtil rtbSelectorUtil,
                                              RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, timeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        // Asks the storage controller for one stored result, passing null as the argument; the
        // reply can be null when nothing is stored.
        DefaultSplashAdUnitResult waterfallAd = getRtbAdStorageController().retrieveAdResult(null);

        // Only an RTB adapter is returned. A null result, a null adapter or any other adapter type
        // all give null, so a stored non-RTB splash ad yields null rather than an exception.
        if (waterfallAd != null && waterfallAd.getAdAdapter() instanceof RtbAdAdapter) {
            return (RtbAdAdapter) waterfallAd.getAdAdapter();
        }

        return null;
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_HEADERBIDDING;
    }

    @Override
    protected DefaultSplashAdUnitResult createAdUnitResult(SplashAdAdapter adAdapter) {
        return new DefaultSplashAdUnitResult(adAdapter);
    }
}
