/*
 * Specializes the base preloadable waterfall 03 selector for default interstitials. The
 * constructor forwards every setting to the base class, createAdUnitResult wraps an
 * InterstitialAdAdapter into a DefaultInterstitialAdUnitResult, and getAdSelectorType reports
 * INTERSTITIAL_PRELOADABLE_WATERFALL_03 as the selector's identifier.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * This class represents DefaultInterstitialPreloadable Waterfall03 Ad Selector implementation for default fullpage ad format.
 */

public class DefaultInterstitialPreloadableWaterfall03AdSelector extends
        BasePreloadableWaterfall03AdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> {

    public DefaultInterstitialPreloadableWaterfall03AdSelector(final AdStorageController<DefaultInterstitialAdUnitResult> preloadAdStorageController, final TaskExecutorService taskExecutorService, final int preloadLimit, final int timeoutTime, final int primaryPriceIncrement, final RtbSelectorUtil rtbSelectorUtil, final RtbNotificationHandler rtbNotificationHandler) {
        // All seven arguments pass through unchanged and in the same order, so the preload limit,
        // timeout and price increment take their meaning solely from the base class.
        super(preloadAdStorageController, taskExecutorService, preloadLimit, timeoutTime, primaryPriceIncrement, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultInterstitialAdUnitResult createAdUnitResult(final InterstitialAdAdapter adAdapter) {
        // A new result object is made on every call; nothing is cached here.
        return new DefaultInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.INTERSTITIAL_PRELOADABLE_WATERFALL_03;
    }
}
