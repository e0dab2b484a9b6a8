/*
 * Adapts the generic hybrid dynamic waterfall selector to interstitial ads whose stored results
 * are DefaultInterstitialAdUnitResult. The constructor hands storage, executor, limit and the RTB
 * helpers to the base class. The base class then calls createAdUnitResult to wrap each
 * InterstitialAdAdapter it works with. getAdSelectorType supplies the constant that identifies
 * this selector.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class InterstitialHybridDynamicWaterfall01AdSelector
        extends BaseHybridDynamicWaterfallAdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> {
    /**
     * All five arguments are passed to the base constructor unchanged and in the same order; limit
     * gets no range check in this class.
     */
    public InterstitialHybridDynamicWaterfall01AdSelector(AdStorageController<DefaultInterstitialAdUnitResult> adStorageController,
                                                          TaskExecutorService taskExecutorService,
                                                          int limit,
                                                          RtbSelectorUtil rtbSelectorUtil,
                                                          RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, limit, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adAdapter) {
        // Each call builds a new result object around the given adapter, so two calls with the
        // same adapter give two distinct results.
        return new DefaultInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // This constant, together with the DefaultInterstitialAdUnitResult type, is all that
        // separates this selector from TtftvInterstitialHybridDynamicWaterfall01AdSelector.
        return AdSelectors.INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
