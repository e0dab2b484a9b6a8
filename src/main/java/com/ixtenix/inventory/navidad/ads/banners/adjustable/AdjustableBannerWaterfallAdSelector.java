/*
 * Waterfall selector for adjustable banners. It runs the shared waterfall logic, wraps each chosen
 * banner adapter in an AdjustableBannerAdUnitResult, and identifies itself as
 * ADJUSTABLE_BANNER_WATERFALL.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class AdjustableBannerWaterfallAdSelector extends BaseWaterfallAdSelector<AdjustableBannerAdUnitResult, BannerAdAdapter> {

    public AdjustableBannerWaterfallAdSelector(TaskExecutorService taskExecutorService,
                                               int submittedSelectorId) {
        super(taskExecutorService, submittedSelectorId);
    }

    /**
     * The adapter type parameter is BannerAdAdapter, so no cast is needed here, unlike in the
     * storage controller.
     */
    @Override
    protected AdjustableBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new AdjustableBannerAdUnitResult(adAdapter);
    }

    /**
     * Returns a constant that identifies the kind of selector.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.ADJUSTABLE_BANNER_WATERFALL;
    }
}
