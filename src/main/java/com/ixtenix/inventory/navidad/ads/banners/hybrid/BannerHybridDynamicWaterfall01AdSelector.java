/*
 * Specializes the shared hybrid dynamic-waterfall selector for the default banner result type. The
 * constructor forwards all five dependencies unchanged to the base class, and the two overrides
 * fix the result wrapper type and the selector's type key.
 */
package com.ixtenix.inventory.navidad.ads.banners.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class BannerHybridDynamicWaterfall01AdSelector extends BaseHybridDynamicWaterfallAdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

    public BannerHybridDynamicWaterfall01AdSelector(AdStorageController<DefaultBannerAdUnitResult> adStorageController,
                                                    TaskExecutorService taskExecutorService, int connectionTimeoutMs,
                                                    RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, connectionTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Wraps the given adapter in a new DefaultBannerAdUnitResult. Each call yields a fresh object,
     * so two calls with the same adapter give two distinct results.
     */
    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    /**
     * Returns a fixed enum constant that marks this as the default banner variant among the hybrid
     * dynamic-waterfall selectors.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.BANNER_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
