/*
 * Specializes the plain base waterfall selector for default interstitials. Unlike the preloadable
 * and header-bidding selectors it takes only a task executor and a timeout; it wraps an
 * InterstitialAdAdapter into a DefaultInterstitialAdUnitResult on request and reports
 * INTERSTITIAL_WATERFALL as its type.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

/**
 * This class represents Waterfall Default Ad Selector implementation for default fullpage ad format.
 */

public class DefaultInterstitialWaterfallAdSelector extends BaseWaterfallAdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> {

    public DefaultInterstitialWaterfallAdSelector(final TaskExecutorService taskExecutorService, final int timeoutTime) {
        // Only the executor and timeout reach the base class; no storage controller is given to
        // this selector.
        super(taskExecutorService, timeoutTime);
    }

    @Override
    protected DefaultInterstitialAdUnitResult createAdUnitResult(final InterstitialAdAdapter adAdapter) {
        return new DefaultInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.INTERSTITIAL_WATERFALL;
    }
}
