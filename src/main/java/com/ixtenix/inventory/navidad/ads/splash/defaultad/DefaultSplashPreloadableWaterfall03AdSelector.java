/*
 * Specializes the shared preloadable waterfall 03 selector for splash ads. The base class drives
 * loading and selection, while this subclass names its selector type and wraps each
 * SplashAdAdapter it is handed in a DefaultSplashAdUnitResult. Every result it creates for the
 * storage controller is therefore of that one type.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultSplashPreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> {

    public DefaultSplashPreloadableWaterfall03AdSelector(AdStorageController<DefaultSplashAdUnitResult> adStorageController,
                                                         TaskExecutorService taskExecutorService,
                                                         int waterfallTimeout,
                                                         int waterfallRetries,
                                                         int preloadRequests,
                                                         RtbSelectorUtil rtbSelectorUtil,
                                                         RtbNotificationHandler rtbNotificationHandler) {

        // Timeout, retry count, preload request count and the RTB helpers go to the base class
        // unchanged, so their units and valid ranges are decided there.
        super(adStorageController, taskExecutorService, waterfallTimeout, waterfallRetries, preloadRequests, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.SPLASH_PRELOADABLE_WATERFALL_03;
    }

    @Override
    protected DefaultSplashAdUnitResult createAdUnitResult(SplashAdAdapter adAdapter) {
        // A fresh wrapper is built on each call, even for the same adapter.
        return new DefaultSplashAdUnitResult(adAdapter);
    }
}
