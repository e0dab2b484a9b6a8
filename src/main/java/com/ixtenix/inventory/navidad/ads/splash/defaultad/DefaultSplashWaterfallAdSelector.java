/*
 * Plugs splash ads into the plain waterfall selector: the base class runs the waterfall within the
 * given timeout, while this class supplies the SPLASH_WATERFALL type and wraps adapters as
 * DefaultSplashAdUnitResult.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class DefaultSplashWaterfallAdSelector extends BaseWaterfallAdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> {

    public DefaultSplashWaterfallAdSelector(TaskExecutorService taskExecutorService, int timeout) {
        super(taskExecutorService, timeout);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.SPLASH_WATERFALL;
    }

    @Override
    protected DefaultSplashAdUnitResult createAdUnitResult(SplashAdAdapter adAdapter) {
        // Uses the same result type that the other splash selectors create.
        return new DefaultSplashAdUnitResult(adAdapter);
    }
}
