/*
 * Adapts the header-bidding waterfall selector base to native ads by fixing the result type to
 * DefaultNativeAdUnitResult and the adapter type to NativeAdAdapter. Each chosen adapter is
 * wrapped in a new result, and the selector reports itself as NATIVE_HEADERBIDDING. It looks up an
 * already stored RTB adapter through the storage controller held by the base class. The
 * constructor passes every dependency to the base class unchanged.
 */
package com.ixtenix.inventory.navidad.ads.natives.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultNativeHbWaterfallAdSelector extends BaseHeaderBiddingWaterfallAdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {

    public DefaultNativeHbWaterfallAdSelector(AdStorageController<DefaultNativeAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbWaitingTimeoutMs, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, rtbWaitingTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter adAdapter = null;
        // Asks the storage controller for a single stored result, passing null as the argument,
        // then casts it to the native result type so its adapter can be read.
        DefaultNativeAdUnitResult adResult = (DefaultNativeAdUnitResult) getRtbAdStorageController().retrieveAdResult(null);
        // Both checks are needed. A null result returns null. A stored result whose adapter is not
        // an RtbAdAdapter is ignored and also returns null, so the cast below can never throw
        // ClassCastException.
        if (adResult != null && adResult.getAdAdapter() instanceof RtbAdAdapter) {
            adAdapter = (RtbAdAdapter) adResult.getAdAdapter();
        }
        return adAdapter;
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // This constant is the key that separates this selector from the other native selectors.
        return AdSelectors.NATIVE_HEADERBIDDING;
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        // Each call creates a new result object around the given adapter, so no result is reused
        // between selections.
        return new DefaultNativeAdUnitResult(adapter);
    }

}
