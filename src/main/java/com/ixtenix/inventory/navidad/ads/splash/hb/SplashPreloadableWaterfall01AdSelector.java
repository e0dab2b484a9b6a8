/*
 * Adapts the preloadable waterfall 01 selector to splash ads by reading RTB adapters back out of
 * the shared storage controller. getPreloadedRTBAdAdapters scans each stored result and keeps, in
 * stored order, only those whose adapter is an RtbAdAdapter. getPreloadedRTBAdAdapter returns the
 * first of that list, and the remaining overrides give the selector type and the
 * DefaultSplashAdUnitResult wrapper.
 */
package com.ixtenix.inventory.navidad.ads.splash.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class SplashPreloadableWaterfall01AdSelector extends BasePreloadableWaterfall01AdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> {

    public SplashPreloadableWaterfall01AdSelector(AdStorageController<DefaultSplashAdUnitResult> adStorageController,
                                                  TaskExecutorService taskExecutorService,
                                                  int waterfallTimeout,
                                                  RtbSelectorUtil rtbSelectorUtil,
                                                  RtbNotificationHandler rtbNotificationHandler) {

        super(adStorageController, taskExecutorService, waterfallTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        List<RtbAdAdapter> rtbAdapters = getPreloadedRTBAdAdapters();
        // A null list means storage returned no list, and an empty one means none of the stored
        // ads are RTB; either way there is no preloaded RTB adapter.
        if (rtbAdapters == null || rtbAdapters.isEmpty()) {
            return null;
        }

        // For example, stored results [rtbA, other, rtbC] filter to [rtbA, rtbC], so rtbA is
        // returned.
        return rtbAdapters.get(0);
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        // Stays null when storage returns null, so callers can tell "no list" apart from an empty
        // list.
        List<RtbAdAdapter> rtbAdapters = null;

        List<DefaultSplashAdUnitResult> waterfallAds = getRtbAdStorageController().retrieveAdResults(null);

        if (waterfallAds != null) {
            rtbAdapters = new ArrayList<>();
            for (DefaultSplashAdUnitResult waterfallAd : waterfallAds) {
                // Non-RTB adapters are skipped rather than causing a failure; a null adapter also
                // fails instanceof and is skipped.
                if (waterfallAd.getAdAdapter() instanceof RtbAdAdapter) {
                    rtbAdapters.add((RtbAdAdapter) waterfallAd.getAdAdapter());
                }
            }
        }

        return rtbAdapters;
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.SPLASH_PRELOADABLE_WATERFALL_01;
    }

    @Override
    protected DefaultSplashAdUnitResult createAdUnitResult(SplashAdAdapter adAdapter) {
        return new DefaultSplashAdUnitResult(adAdapter);
    }
}
