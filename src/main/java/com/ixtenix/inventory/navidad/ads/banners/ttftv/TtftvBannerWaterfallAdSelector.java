/*
 * Waterfall selector for Ttftv banners on BaseWaterfallAdSelector, configured only with a task
 * executor and a retry count; unlike the preloadable variant it takes no storage controller,
 * buffer size or RTB helpers. It wraps banner adapters in TtftvBannerAdUnitResult and reports
 * TTFTV_BANNER_WATERFALL.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class TtftvBannerWaterfallAdSelector extends BaseWaterfallAdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> {

    public TtftvBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, int retries) {
        super(taskExecutorService, retries);
    }

    @Override
    protected TtftvBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_BANNER_WATERFALL;
    }

}
