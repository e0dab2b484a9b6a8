/*
 * Binds the generic hybrid dynamic waterfall selector to TtftvInterstitialAdUnitResult, so each
 * InterstitialAdAdapter the base class handles is wrapped in the Ttftv result type. The storage
 * controller it receives must be typed for those same results.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvInterstitialHybridDynamicWaterfall01AdSelector
        extends BaseHybridDynamicWaterfallAdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter> {

    /**
     * Arguments are forwarded to the base constructor unchanged; limit is not validated here.
     */
    public TtftvInterstitialHybridDynamicWaterfall01AdSelector(
            AdStorageController<TtftvInterstitialAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int limit,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, limit, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adAdapter) {
        // Returns a fresh wrapper on every call; nothing is cached per adapter.
        return new TtftvInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // Selector-type constant reported for this Ttftv variant.
        return AdSelectors.TTFTV_INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
