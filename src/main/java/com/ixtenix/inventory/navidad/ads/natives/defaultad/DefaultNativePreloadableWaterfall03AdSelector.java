/*
 * Binds the preloadable waterfall-03 selector logic to default native ads. The base selector does
 * the work, using the storage controller, task executor, timing and bid values, and RTB helpers it
 * is given. This class only wraps each adapter passed to createAdUnitResult in a
 * DefaultNativeAdUnitResult and reports its selector type.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultNativePreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {

    /**
     * tmaxYellow, tmaxRed and bidFloor are plain ints forwarded unchanged and in this order.
     * Swapping any two of them still compiles, and nothing here checks their ranges.
     */
    public DefaultNativePreloadableWaterfall03AdSelector(AdStorageController<DefaultNativeAdUnitResult> adStorageController,
                                                             TaskExecutorService taskExecutorService,
                                                             int tmaxYellow,
                                                             int tmaxRed,
                                                             int bidFloor,
                                                             RtbSelectorUtil rtbSelectorUtil,
                                                             RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, tmaxYellow, tmaxRed, bidFloor, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        // A new result object is created for each adapter, so results are never shared between
        // adapters.
        return new DefaultNativeAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_PRELOADABLE_WATERFALL_03;
    }
}
