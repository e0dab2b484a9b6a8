/*
 * Binds the third preloadable waterfall selector to MREC ads. The base class receives the storage
 * controller, executor, RTB limit, bid timeout, expire threshold and RTB helpers. This subclass
 * only wraps adapters in TtftvMrecAdUnitResult and names its type
 * TTFTV_MREC_PRELOADABLE_WATERFALL_03. Unlike the 02 variant, it takes an expire threshold and
 * leaves preloaded RTB lookup to the base class.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvMrecPreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<TtftvMrecAdUnitResult, MrecAdAdapter> {

    public TtftvMrecPreloadableWaterfall03AdSelector(AdStorageController<TtftvMrecAdUnitResult> adStorageController,
                                                           TaskExecutorService taskExecutorService,
                                                           int rtbLimit,
                                                           int sfBidTimeoutMillis,
                                                           int expireThresholdMillis,
                                                           RtbSelectorUtil rtbSelectorUtil,
                                                           RtbNotificationHandler rtbNotificationHandler) {
        // The expire threshold is passed on in milliseconds, like the bid timeout, and no range is
        // checked here.
        super(adStorageController, taskExecutorService, rtbLimit, sfBidTimeoutMillis, expireThresholdMillis,
              rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected TtftvMrecAdUnitResult createAdUnitResult(MrecAdAdapter adapter) {
        // Each call builds a new result object around the given adapter.
        return new TtftvMrecAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_MREC_PRELOADABLE_WATERFALL_03;
    }
}
