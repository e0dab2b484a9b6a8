/*
 * Applies the same RTB lookup as the waterfall 01 splash selector to the preloadable waterfall 02
 * base, which also takes a preload request count. Stored results are read from the shared storage
 * controller and filtered down to RtbAdAdapter instances in stored order. The first of these
 * becomes the single preloaded RTB adapter, and the other overrides fix the selector type and the
 * result wrapper.
 */
package com.ixtenix.inventory.navidad.ads.splash.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class SplashPreloadableWaterfall02AdSelector extends BasePreloadableWaterfall02AdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> {

    public SplashPreloadableWaterfall02AdSelector(AdStorageController<DefaultSplashAdUnitResult> adStorageController,
                                                  TaskExecutorService taskExecutorService,
                                                  int waterfallTimeout,
                                                  int preloadRequests,
                                                  RtbSelectorUtil rtbSelectorUtil,
                                                  RtbNotificationHandler rtbNotificationHandler) {

        // The preload request count is forwarded as is, so its meaning and range are decided in
        // the base class.
        super(adStorageController, taskExecutorService, waterfallTimeout, preloadRequests, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        List<RtbAdAdapter> rtbAdapters = getPreloadedRTBAdAdapters();
        // Null and empty both mean no RTB ad is stored; otherwise the first RTB adapter in storage
        // order wins, e.g. [other, rtbA, rtbB] returns rtbA.
        if (rtbAdapters == null || rtbAdapters.isEmpty()) {
            return null;
        }

        return rtbAdapters.get(0);
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapters = null;

        // The null argument is passed to the controller unchanged; a null reply leaves rtbAdapters
        // null instead of an empty list.
        List<DefaultSplashAdUnitResult> waterfallAds = getRtbAdStorageController().retrieveAdResults(null);

        if (waterfallAds != null) {
            rtbAdapters = new ArrayList<>();
            for (DefaultSplashAdUnitResult waterfallAd : waterfallAds) {
                if (waterfallAd.getAdAdapter() instanceof RtbAdAdapter) {
                    rtbAdapters.add((RtbAdAdapter) waterfallAd.getAdAdapter());
                }
            }
        }

        return rtbAdapters;
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.SPLASH_PRELOADABLE_WATERFALL_02;
    }

    @Override
    protected DefaultSplashAdUnitResult createAdUnitResult(SplashAdAdapter adAdapter) {
        return new DefaultSplashAdUnitResult(adAdapter);
    }
}
