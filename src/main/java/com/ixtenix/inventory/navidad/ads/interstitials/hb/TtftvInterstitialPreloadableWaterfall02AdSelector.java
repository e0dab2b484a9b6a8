/*
 * Preloadable waterfall 02 selector typed to TtftvInterstitialAdUnitResult. Its constructor passes
 * the storage controller, executor, timeout, primary price increment and RTB helpers unchanged to
 * the base class. getPreloadedRTBAdAdapters pulls the stored results from the base class's RTB
 * storage controller and keeps only RtbAdAdapter instances, and getPreloadedRTBAdAdapter picks the
 * first one. createAdUnitResult wraps adapters as TtftvInterstitialAdUnitResult, and
 * getAdSelectorType reports TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_02.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents TtftvInterstitialPreloadableWaterfall02AdSelector implementation for Ttftv fullpage ad format.
 */

public class TtftvInterstitialPreloadableWaterfall02AdSelector extends BasePreloadableWaterfall02AdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter> {

    public TtftvInterstitialPreloadableWaterfall02AdSelector(final AdStorageController<TtftvInterstitialAdUnitResult> adStorageController, final TaskExecutorService taskExecutorService, final int timeoutTime, final int primaryPriceIncrement, final RtbSelectorUtil rtbSelectorUtil, final RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, timeoutTime, primaryPriceIncrement, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adAdapter) {
        return new TtftvInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_02;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        List<RtbAdAdapter> preloadedRTBAdAdapters = getPreloadedRTBAdAdapters();
        RtbAdAdapter preloadedAdapter = null;
        // Storage is queried anew on each call. A null or empty filtered list means no preloaded
        // adapter; otherwise the head is returned, so filtered [rtbX, rtbY] yields rtbX.
        if (preloadedRTBAdAdapters != null && !preloadedRTBAdAdapters.isEmpty()) {
            preloadedAdapter = preloadedRTBAdAdapters.get(0);
        }
        return preloadedAdapter;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        AdStorageController<TtftvInterstitialAdUnitResult> rtbAdStorageController = getRtbAdStorageController();
        // A null comparator leaves the order of the returned results to the storage controller.
        List<TtftvInterstitialAdUnitResult> adUnitResults = rtbAdStorageController.retrieveAdResults(null);
        // This remains null if storage gives back null, keeping that case distinct from an empty
        // list returned when storage holds no RTB adapters.
        List<RtbAdAdapter> adAdapters = null;
        if (adUnitResults != null) {
            adAdapters = new ArrayList<>();
            for (TtftvInterstitialAdUnitResult adUnitResult : adUnitResults) {
                // Only RtbAdAdapter instances are kept; stored results [plainAd, rtbX, plainAd]
                // reduce to [rtbX].
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    adAdapters.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return adAdapters;
    }
}
