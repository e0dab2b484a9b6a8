/*
 * Waterfall ad selector for interstitials that adds two things to BaseWaterfallAdSelector: it
 * wraps each InterstitialAdAdapter in a TtftvInterstitialAdUnitResult, and it reports the
 * TTFTV_INTERSTITIAL_WATERFALL selector type. The executor and the cached-ad limit go to the base
 * class unchanged.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class TtftvInterstitialWaterfallAdSelector extends BaseWaterfallAdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter> {

    public TtftvInterstitialWaterfallAdSelector(TaskExecutorService taskExecutorService, int maxNumberOfCachedAds) {
        super(taskExecutorService, maxNumberOfCachedAds);
    }

    @Override
    protected TtftvInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adapter) {
        // Each call builds a new result object around the given adapter; nothing is cached here.
        return new TtftvInterstitialAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INTERSTITIAL_WATERFALL;
    }

}
