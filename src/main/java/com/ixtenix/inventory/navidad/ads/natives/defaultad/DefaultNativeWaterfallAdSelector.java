/*
 * Plain waterfall selector for default native ads. The base class runs the waterfall with the
 * given executor and timeout, and this class supplies the result wrapper and the NATIVE_WATERFALL
 * type.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class DefaultNativeWaterfallAdSelector extends BaseWaterfallAdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> {


    /**
     * waterfallTimeout is forwarded unchanged, and nothing here rejects zero or negative values.
     */
    public DefaultNativeWaterfallAdSelector(TaskExecutorService taskExecutorService,
                                            int waterfallTimeout) {
        super(taskExecutorService, waterfallTimeout);
    }

    @Override
    protected DefaultNativeAdUnitResult createAdUnitResult(NativeAdAdapter adapter) {
        // Each adapter gets its own new DefaultNativeAdUnitResult.
        return new DefaultNativeAdUnitResult(adapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.NATIVE_WATERFALL;
    }
}
