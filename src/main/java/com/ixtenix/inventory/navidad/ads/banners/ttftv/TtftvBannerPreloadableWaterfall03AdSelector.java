/*
 * Ttftv banner selector built on BasePreloadableWaterfall03AdSelector. The base class receives the
 * storage controller, executor, request limits and RTB helpers and does the selection work. This
 * subclass only supplies how a banner adapter becomes a TtftvBannerAdUnitResult and which
 * AdSelectors constant identifies it.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvBannerPreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Every argument goes to the base class unchanged. concurrentRequests, retries and
     * maxBufferedAds are not range-checked here, so any limits on them are the base class's.
     */
    public TtftvBannerPreloadableWaterfall03AdSelector(AdStorageController<TtftvBannerAdUnitResult> adStorageController,
                                                       TaskExecutorService taskExecutorService,
                                                       int concurrentRequests,
                                                       int retries,
                                                       int maxBufferedAds,
                                                       RtbSelectorUtil rtbSelectorUtil,
                                                       RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, concurrentRequests, retries, maxBufferedAds, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // This is the type the selector reports; the plain waterfall selector for the same banner
        // unit reports TTFTV_BANNER_WATERFALL instead.
        return AdSelectors.TTFTV_BANNER_PRELOADABLE_WATERFALL_03;
    }
}
