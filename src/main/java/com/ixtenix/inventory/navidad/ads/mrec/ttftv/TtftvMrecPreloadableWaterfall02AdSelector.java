/*
 * Supplies the MREC version of the second preloadable waterfall selector. When the base class asks
 * for a result, an MREC adapter is wrapped in a TtftvMrecAdUnitResult, and the selector type is
 * reported as TTFTV_MREC_PRELOADABLE_WATERFALL_02. Preloaded RTB adapters are read back from the
 * RTB storage controller that the base class exposes, keeping only stored results whose adapter is
 * an RtbAdAdapter. The single-adapter lookup builds on that list and takes its first entry.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class TtftvMrecPreloadableWaterfall02AdSelector extends BasePreloadableWaterfall02AdSelector<TtftvMrecAdUnitResult, MrecAdAdapter> {

    public TtftvMrecPreloadableWaterfall02AdSelector(AdStorageController<TtftvMrecAdUnitResult> adStorageController,
                                                TaskExecutorService taskExecutorService,
                                                int rtbLimit,
                                                int sfBidTimeoutMillis,
                                                RtbSelectorUtil rtbSelectorUtil,
                                                RtbNotificationHandler rtbNotificationHandler) {
        // All settings go to the base class unchanged, and none of them is read or checked here.
        super(adStorageController, taskExecutorService, rtbLimit, sfBidTimeoutMillis, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvMrecAdUnitResult createAdUnitResult(MrecAdAdapter adapter) {
        return new TtftvMrecAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_MREC_PRELOADABLE_WATERFALL_02;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {

        // Returns the first RTB adapter in storage order, or null when storage gives no list or no
        // stored result carries an RtbAdAdapter. For example, stored adapters of the form RTB,
        // non-RTB, RTB yield the first RTB one.
        List<RtbAdAdapter> list = getPreloadedRTBAdAdapters();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {

        // A null list from storage is returned as null, while a list with no RTB adapters yields
        // an empty list, so callers must handle both.
        List<TtftvMrecAdUnitResult> list = getRtbAdStorageController().retrieveAdResults(null);
        if (list == null) {
            return null;
        }

        List<RtbAdAdapter> rtbAdAdapters = new ArrayList<>();

        for (TtftvMrecAdUnitResult result : list) {
            // The instanceof test also fails for a null adapter, so both non-RTB and missing
            // adapters are dropped.
            if (result.getAdAdapter() instanceof RtbAdAdapter) {
                rtbAdAdapters.add((RtbAdAdapter) result.getAdAdapter());
            }
        }

        return rtbAdAdapters;
    }

}
