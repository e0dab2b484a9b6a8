/*
 * Specializes the second preloadable-waterfall selector base for native ads, adding a
 * maxPreloadCalls limit that is forwarded to the base class. getPreloadedRTBAdAdapters collects
 * the RtbAdAdapter instances from all stored native results in storage order.
 * getPreloadedRTBAdAdapter returns the first of them or null. The selector reports
 * NATIVE_PRELOADABLE_WATERFALL_02 and wraps each native adapter in a new
 * DefaultNativeAdUnitResult.
 */
package com.ixtenix.inventory.navidad.ads.natives.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class NativePreloadableWaterfall02AdSelector extends BasePreloadableWaterfall02AdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {

    /**
     * maxPreloadCalls is the one argument that the first preloadable selector lacks. It is only
     * forwarded here, and the base class decides how it is applied.
     */
    public NativePreloadableWaterfall02AdSelector(AdStorageController<DefaultNativeAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbWaitingTimeoutMs, int maxPreloadCalls, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, rtbWaitingTimeoutMs, maxPreloadCalls, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        return new DefaultNativeAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_PRELOADABLE_WATERFALL_02;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter result = null;
        // Delegates to the list method so both getters see the same filtered adapters. A null or
        // empty list gives null; [rtbA, rtbB] gives rtbA.
        List<RtbAdAdapter> adAdapters = getPreloadedRTBAdAdapters();
        if (adAdapters != null && !adAdapters.isEmpty()) {
            result = adAdapters.get(0);
        }
        return result;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> adAdapters = null;
        List<DefaultNativeAdUnitResult> adUnitResults = getRtbAdStorageController().retrieveAdResults(null);

        // A null from storage stays null, while a list with no RTB adapters becomes an empty list
        // rather than null.
        if (adUnitResults != null) {
            adAdapters = new ArrayList<>();
            for (DefaultNativeAdUnitResult adUnitResult : adUnitResults) {
                // Results whose adapter is not an RtbAdAdapter are left out, so the cast on the
                // next line cannot fail.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    adAdapters.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return adAdapters;
    }
}
