/*
 * Binds the hybrid dynamic waterfall selector base to native ads by fixing the result and adapter
 * types and tagging the selector as NATIVE_HYBRID_DYNAMIC_WATERFALL_01. Each chosen
 * NativeAdAdapter is wrapped in a new DefaultNativeAdUnitResult. Unlike the header-bidding native
 * selectors, it does not override how preloaded RTB adapters are found, so that behaviour is
 * whatever the base class provides.
 */
package com.ixtenix.inventory.navidad.ads.natives.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class NativeHybridDynamicWaterfall01AdSelector extends BaseHybridDynamicWaterfallAdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {

    public NativeHybridDynamicWaterfall01AdSelector(AdStorageController<DefaultNativeAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbWaitingTimeoutMs, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        // All five dependencies, including the RTB waiting timeout in milliseconds, go to the base
        // class unchanged.
        super(rtbAdStorageController, taskExecutorService, rtbWaitingTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        // A new result is built for every adapter passed in.
        return new DefaultNativeAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_HYBRID_DYNAMIC_WATERFALL_01;
    }
}
