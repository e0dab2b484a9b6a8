/*
 * Specializes the shared hybrid dynamic-waterfall selector for TTFTV inline banners. The
 * constructor forwards all five dependencies unchanged to the base class, and two overrides fix
 * the result wrapper type and the selector's type key.
 */
package com.ixtenix.inventory.navidad.ads.banners.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvInlineBannerHybridDynamicWaterfall01AdSelector extends BaseHybridDynamicWaterfallAdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> {

    public TtftvInlineBannerHybridDynamicWaterfall01AdSelector(
            AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService, int connectionTimeoutMs,
            RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, connectionTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Wraps the adapter in a new TtftvInlineBannerAdUnitResult, matching the result type of the
     * storage controller passed in. A fresh object is made on every call.
     */
    @Override
    protected TtftvInlineBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvInlineBannerAdUnitResult(adAdapter);
    }

    /**
     * Returns the fixed key that sets this inline variant apart from the other hybrid banner
     * selectors.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INLINE_BANNER_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
