/*
 * Specializes the shared hybrid dynamic-waterfall selector for TTFTV banners. The constructor
 * forwards all five dependencies unchanged to the base class, and two overrides fix the result
 * wrapper type and the selector's type key.
 */
package com.ixtenix.inventory.navidad.ads.banners.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvBannerHybridDynamicWaterfall01AdSelector extends BaseHybridDynamicWaterfallAdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> {

    public TtftvBannerHybridDynamicWaterfall01AdSelector(
            AdStorageController<TtftvBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService, int connectionTimeoutMs,
            RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, connectionTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Wraps the adapter in a new TtftvBannerAdUnitResult, the same type that the storage
     * controller given to the constructor holds.
     */
    @Override
    protected TtftvBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvBannerAdUnitResult(adAdapter);
    }

    /**
     * Returns the fixed key that sets this selector apart from the other hybrid banner variants.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_BANNER_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
