/*
 * Specializes the first preloadable-waterfall selector base for native ads.
 * getPreloadedRTBAdAdapters reads every stored native result and keeps, in storage order, the
 * adapters that are RtbAdAdapter instances. getPreloadedRTBAdAdapter builds on that list and
 * returns only its first entry. createAdUnitResult wraps a native adapter in a new
 * DefaultNativeAdUnitResult, and the constructor hands all dependencies to the base class
 * unchanged.
 */
package com.ixtenix.inventory.navidad.ads.natives.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class NativePreloadableWaterfall01AdSelector extends BasePreloadableWaterfall01AdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {
    public NativePreloadableWaterfall01AdSelector(AdStorageController<DefaultNativeAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbWaitingTimeoutMs, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, rtbWaitingTimeoutMs, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter result = null;
        // Reuses the list method so both getters apply the same filtering. A null or empty list
        // yields null; otherwise element 0 is returned. For example, stored adapters [rtbA, rtbB]
        // give rtbA.
        List<RtbAdAdapter> adAdapters = getPreloadedRTBAdAdapters();
        if (adAdapters != null && !adAdapters.isEmpty()) {
            result = adAdapters.get(0);
        }
        return result;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> adAdapters = null;
        // The null argument is passed to the storage controller as is.
        List<DefaultNativeAdUnitResult> adUnitResults = getRtbAdStorageController().retrieveAdResults(null);

        // A null from storage is passed on as null, while a non-null list that holds no RTB
        // adapters gives an empty list, so callers must handle both cases.
        if (adUnitResults != null) {
            adAdapters = new ArrayList<>();
            for (DefaultNativeAdUnitResult adUnitResult : adUnitResults) {
                // Non-RTB adapters are skipped, so the output can be shorter than the stored list.
                // Three results whose adapters are RTB, non-RTB and RTB give a list of two.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    adAdapters.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return adAdapters;
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        return new DefaultNativeAdUnitResult(adapter);
    }


    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_PRELOADABLE_WATERFALL_01;
    }
}
