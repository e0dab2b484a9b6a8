/*
 * Plugs MREC ads into the plain waterfall selector. The base class takes the executor and a
 * default ad timeout, and this class supplies TtftvMrecAdUnitResult wrappers and the
 * TTFTV_MREC_WATERFALL type.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class TtftvMrecWaterfallAdSelector extends BaseWaterfallAdSelector<TtftvMrecAdUnitResult, MrecAdAdapter> {

    public TtftvMrecWaterfallAdSelector(TaskExecutorService taskExecutorService, int defaultAdTimeoutMillis) {
        super(taskExecutorService, defaultAdTimeoutMillis);
    }

    @Override
    protected TtftvMrecAdUnitResult createAdUnitResult(MrecAdAdapter adapter) {
        // A new wrapper is built for each adapter, with nothing cached.
        return new TtftvMrecAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_MREC_WATERFALL;
    }
}
