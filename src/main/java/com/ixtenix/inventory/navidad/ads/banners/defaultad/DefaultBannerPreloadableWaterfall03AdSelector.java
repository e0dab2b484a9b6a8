package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * Default Banner Preloadable Waterfall 3 Ad Selector class that extends - {@link
 * BasePreloadableWaterfall03AdSelector}
 *
 * This Ad selector will select Ad Unit Result from temporary storage, based on active Rtb Ad network, and notify it's adapter about
 * results.
 */
public class DefaultBannerPreloadableWaterfall03AdSelector extends
        BasePreloadableWaterfall03AdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Constructor
     *
     * @param adStorageController - {@link AdStorageController}
     * @param taskExecutorService - {@link TaskExecutorService}*
     * @param defaultIsActiveRequestTimeoutMillis - {@link BasePreloadableWaterfall03AdSelector#setDefaultIsActiveRequestTimeoutMillis}
     * @param defaultShowTimeoutMillis - {@link BasePreloadableWaterfall03AdSelector#setDefaultShowTimeoutMillis}
     * @param defaultCanCacheRetrieveTimeoutMillis - {@link BasePreloadableWaterfall03AdSelector#setDefaultCanCacheRetrieveTimeoutMillis}
     * @param rtbSelectorUtil - {@link RtbSelectorUtil}
     * @param notificationHandler {@link RtbNotificationHandler}
     */
    public DefaultBannerPreloadableWaterfall03AdSelector(
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            int defaultShowTimeoutMillis,
            int defaultCanCacheRetrieveTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // The three int timeouts are passed in a fixed order: is-active request, show, then
        // can-cache retrieve. Because they share one type, swapping two of them still compiles but
        // changes which timeout applies where.
        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis, defaultShowTimeoutMillis,
                defaultCanCacheRetrieveTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * This is the factory the base selector uses to wrap a banner adapter. Every result this
     * selector builds is a DefaultBannerAdUnitResult, the same type as the storage controller
     * given to the constructor.
     */
    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        // Each selector class returns its own AdSelectors constant. Reusing another class's value
        // would make the two selectors indistinguishable to anything that switches on this type.
        return AdSelectors.BANNER_PRELOADABLE_WATERFALL_03;
    }
}
