package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

/**
 * Default Banner Waterfall Ad Selector class that extends - {@link BaseWaterfallAdSelector}
 *
 * This Ad selector will perform a request for Ad Unit Results, based on active Ad networks, and notify it's adapter about results.
 */
public class DefaultBannerWaterfallAdSelector
        extends BaseWaterfallAdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Constructor
     *
     * @param taskExecutorService - {@link TaskExecutorService}
     * @param limit - passed on to {@link BaseWaterfallAdSelector}
     */
    public DefaultBannerWaterfallAdSelector(
            TaskExecutorService taskExecutorService, int limit) {

        // The limit is passed through unchanged and is not range-checked here.
        super(taskExecutorService, limit);
    }

    /**
     * Each adapter is wrapped in a DefaultBannerAdUnitResult, the same result type the preloadable
     * default banner selectors produce.
     */
    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.BANNER_WATERFALL;
    }
}
