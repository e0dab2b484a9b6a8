/*
 * Selects preloaded default banner ads for the second preloadable waterfall. The base class runs
 * the selection and calls into this subclass for result creation and RTB adapter lookup. The
 * lookup takes the RTB storage controller's results, keeps the adapters that are RtbAdAdapter
 * instances in order, and returns them as a new list. The single-adapter method picks the first.
 * Nothing is cached, so each call reflects storage at that moment.
 */
package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * Default Banner Preloadable Waterfall 2 Ad Selector class that extends - {@link
 * BasePreloadableWaterfall02AdSelector}
 *
 * This Ad selector will select Ad Unit Result from temporary storage, based on active Rtb Ad network, and notify it's adapter about
 * results.
 */

public class BannerPreloadableWaterfall02AdSelector extends
        BasePreloadableWaterfall02AdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

    /**
     * @param adStorageController - {@link AdStorageController}
     * @param taskExecutorService - {@link TaskExecutorService}
     * @param defaultIsActiveRequestTimeoutMillis - {@link
     * BasePreloadableWaterfall02AdSelector#setDefaultIsActiveRequestTimeoutMillis}
     * @param defaultCanCacheRetrieveTimeoutMillis - {@link
     * BasePreloadableWaterfall02AdSelector#setDefaultCanCacheRetrieveTimeoutMillis}
     * @param rtbSelectorUtil - {@link RtbSelectorUtil}
     * @param notificationHandler {@link RtbNotificationHandler}
     */
    public BannerPreloadableWaterfall02AdSelector(
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            int defaultCanCacheRetrieveTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // Both timeouts and the collaborators pass through untouched. This subclass stores none of
        // them, so the base class owns their use.
        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis,
                defaultCanCacheRetrieveTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Builds the DefaultBannerAdUnitResult type that the storage controller holds, keeping created
     * and stored results of one type.
     */
    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    /**
     * Reports which selector variant this is, as the fixed enum constant
     * BANNER_PRELOADABLE_WATERFALL_02.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.BANNER_PRELOADABLE_WATERFALL_02;
    }

    /**
     * Delegates to the list lookup, then returns null for a null or empty list and otherwise the
     * first element. Example: [rtbP, rtbQ] gives rtbP.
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
     * Returns null when storage returns null, an empty list when no stored result carries an RTB
     * adapter, or the RTB adapters in storage order.
     */
    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapterList = null;
        // Storage is queried with a null argument, and its reply decides which of the three
        // outcomes above occurs.
        List<DefaultBannerAdUnitResult> preloadedAdResults =
                getRtbAdStorageController().retrieveAdResults(null);
        if (preloadedAdResults != null) {
            rtbAdapterList = new ArrayList<>();
            for (DefaultBannerAdUnitResult adUnitResult : preloadedAdResults) {
                // Non-RTB and null adapters fail this test and are skipped. Only matching ones are
                // cast.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
                    rtbAdapterList.add(rtbAdAdapter);
                }
            }
        }
        return rtbAdapterList;
    }
}
