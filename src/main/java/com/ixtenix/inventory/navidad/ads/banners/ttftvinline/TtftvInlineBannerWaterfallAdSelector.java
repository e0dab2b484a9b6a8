/*
 * Plain waterfall selector for inline banners. It forwards the executor and priority to
 * BaseWaterfallAdSelector, wraps adapters into TtftvInlineBannerAdUnitResult objects, and reports
 * itself as TTFTV_INLINE_BANNER_WATERFALL.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class TtftvInlineBannerWaterfallAdSelector extends BaseWaterfallAdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> {

    public TtftvInlineBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, int prio) {
        // The prio value goes to the base class unchanged.
        super(taskExecutorService, prio);
    }

    @Override
    protected TtftvInlineBannerAdUnitResult createAdUnitResult(BannerAdAdapter bannerAdAdapter) {
        return new TtftvInlineBannerAdUnitResult(bannerAdAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INLINE_BANNER_WATERFALL;
    }
}
