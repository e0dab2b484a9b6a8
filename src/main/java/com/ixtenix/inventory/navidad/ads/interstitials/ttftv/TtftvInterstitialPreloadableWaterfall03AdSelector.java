/*
 * Binds the three-limit preloadable waterfall selector to Ttftv interstitial results. The
 * constructor forwards storage, executor, three limits and the RTB helpers to the base class. The
 * base class calls createAdUnitResult to wrap each adapter, and getAdSelectorType reports the
 * identifying constant.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvInterstitialPreloadableWaterfall03AdSelector
        extends BasePreloadableWaterfall03AdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter> {
    /**
     * firstLimit, secondLimit and thirdLimit are passed on in that order with no checks here;
     * swapping two of them at a call site would compile without error.
     */
    public TtftvInterstitialPreloadableWaterfall03AdSelector(
            AdStorageController<TtftvInterstitialAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int firstLimit,
            int secondLimit,
            int thirdLimit,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, firstLimit, secondLimit, thirdLimit, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adAdapter) {
        // A new wrapper is built per call around the given adapter.
        return new TtftvInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // Constant identifying this Ttftv preloadable waterfall selector.
        return AdSelectors.TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_03;
    }
}
