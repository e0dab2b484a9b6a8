/*
 * Preloadable waterfall selector for inline banners. It passes its storage, executor, hourly
 * limits, timeout and RTB helpers to BasePreloadableWaterfall03AdSelector. It wraps banner
 * adapters into TtftvInlineBannerAdUnitResult objects and identifies itself as
 * TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_03.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvInlineBannerPreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> {

    public TtftvInlineBannerPreloadableWaterfall03AdSelector(AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController, TaskExecutorService taskExecutorService, int adsPerHour, int minutesTillTimeout, int callsPerHour, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        // All limits and helpers are forwarded unchanged, so the base class applies every rule on
        // ad rate, call rate and timeout.
        super(adStorageController, taskExecutorService, adsPerHour, minutesTillTimeout, callsPerHour, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvInlineBannerAdUnitResult createAdUnitResult(BannerAdAdapter bannerAdAdapter) {
        // Produces the same result type the storage holds, so selected results fit
        // AdStorageController<TtftvInlineBannerAdUnitResult>.
        return new TtftvInlineBannerAdUnitResult(bannerAdAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // Tells this selector type apart from the plain inline banner waterfall.
        return AdSelectors.TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_03;
    }
}
