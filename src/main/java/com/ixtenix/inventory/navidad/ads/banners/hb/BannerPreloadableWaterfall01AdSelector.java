/*
 * Selects preloaded default banner ads for the first preloadable waterfall. Unlike the
 * second-waterfall variants, its constructor takes no cache-retrieve timeout. The base class
 * drives selection, and this subclass supplies the result type and the RTB adapter lookup. The
 * lookup reads the RTB storage controller and keeps only RtbAdAdapter instances. The
 * single-adapter form takes the first of these, and the class keeps no state between calls.
 */
package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * Default Banner Preloadable Waterfall 1 Ad Selector class that extends - {@link
 * BasePreloadableWaterfall01AdSelector}
 *
 * This Ad selector will select Ad Unit Result from temporary storage, based on active Rtb Ad network, and notify it's adapter about
 * results.
 */

public class BannerPreloadableWaterfall01AdSelector extends
        BasePreloadableWaterfall01AdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Constructor
     *
     * @param adStorageController - {@link AdStorageController}
     * @param taskExecutorService - {@link TaskExecutorService}
     * @param defaultIsActiveRequestTimeoutMillis - {@link
     * BasePreloadableWaterfall01AdSelector#setDefaultIsActiveRequestTimeoutMillis}
     * @param rtbSelectorUtil - {@link RtbSelectorUtil}
     * @param notificationHandler {@link RtbNotificationHandler}
     */
    public BannerPreloadableWaterfall01AdSelector(
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // Only the is-active timeout is passed on. Arguments go to the base class in the order it
        // expects and are not stored here.
        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Returns the first RTB adapter found, or null if the list is null or empty. Example: stored
     * adapters [plain, rtbA] give rtbA, while [plain] gives null. Each call re-reads storage
     * through getPreloadedRTBAdAdapters.
     */
    @Override

    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        List<RtbAdAdapter> rtbAdaptersList = getPreloadedRTBAdAdapters();
        if (rtbAdaptersList == null || rtbAdaptersList.isEmpty()) {
            return null;
        }
        return rtbAdaptersList.get(0);
    }

    /**
     * Collects the RTB adapters from stored results, keeping storage order and dropping any
     * adapter of another type.
     */
    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapterList = null;
        // The null argument is handed straight to storage. A null reply is passed on as a null
        // list rather than an empty one, which callers must allow for.
        List<DefaultBannerAdUnitResult> preloadedAdResults =
                getRtbAdStorageController().retrieveAdResults(null);
        if (preloadedAdResults != null) {
            rtbAdapterList = new ArrayList<>();
            for (DefaultBannerAdUnitResult adUnitResult : preloadedAdResults) {
                // The type test also filters out results whose adapter is null, since instanceof
                // is false for null.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
                    rtbAdapterList.add(rtbAdAdapter);
                }
            }
        }
        return rtbAdapterList;
    }

    /**
     * Results are DefaultBannerAdUnitResult to match the type parameter of the storage controller
     * given to the constructor.
     */
    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.BANNER_PRELOADABLE_WATERFALL_01;
    }
}
