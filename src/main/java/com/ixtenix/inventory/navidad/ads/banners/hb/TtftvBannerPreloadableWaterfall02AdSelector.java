/*
 * Selects preloaded TTFTV banner ads for the second preloadable waterfall. The base class drives
 * selection and relies on this subclass to create TtftvBannerAdUnitResult objects and to list RTB
 * adapters from storage. The list is rebuilt from the RTB storage controller on each call, keeping
 * only RtbAdAdapter instances in storage order. The single-adapter lookup returns the first of
 * them or null. No fields are declared, so no state is shared between calls.
 */
package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * TTFTV Banner Preloadable Waterfall 2 Ad Selector class that extends - {@link
 * BasePreloadableWaterfall02AdSelector}
 *
 * This Ad selector will select Ad Unit Result from temporary storage, based on active Rtb Ad network, and notify it's adapter about
 * results.
 */

public class TtftvBannerPreloadableWaterfall02AdSelector extends
        BasePreloadableWaterfall02AdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> {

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
    public TtftvBannerPreloadableWaterfall02AdSelector(
            AdStorageController<TtftvBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            int defaultCanCacheRetrieveTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // The constructor adds nothing of its own and hands each argument to the base class in
        // order.
        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis,
                defaultCanCacheRetrieveTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Creates a TtftvBannerAdUnitResult, the type the storage controller is parameterised with, so
     * created and stored results agree.
     */
    @Override
    protected TtftvBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvBannerAdUnitResult(adAdapter);
    }

    /**
     * Identifies this selector as the fixed constant TTFTV_BANNER_PRELOADABLE_WATERFALL_02.
     */
    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_BANNER_PRELOADABLE_WATERFALL_02;
    }

    /**
     * Each call rebuilds the full list and keeps only its head. Null or empty gives null. Example:
     * stored adapters [plain, rtbM] give rtbM.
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
     * Produces a fresh list, so callers may change it without touching storage. Adapters that are
     * not RtbAdAdapter are omitted.
     */
    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapterList = null;
        // A null argument is passed to storage. A null reply leaves the list variable null, and
        // that null is returned.
        List<TtftvBannerAdUnitResult> preloadedAdResults =
                getRtbAdStorageController().retrieveAdResults(null);
        if (preloadedAdResults != null) {
            rtbAdapterList = new ArrayList<>();
            for (TtftvBannerAdUnitResult adUnitResult : preloadedAdResults) {
                // Because instanceof is false for null, results without an adapter are dropped
                // along with non-RTB ones before the cast.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
                    rtbAdapterList.add(rtbAdAdapter);
                }
            }
        }
        return rtbAdapterList;
    }
}
