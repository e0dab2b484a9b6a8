/*
 * Selects preloaded adjustable-banner ads for the second preloadable waterfall. The base class
 * runs the selection and calls back into this subclass to build results and to find RTB adapters
 * in storage. getPreloadedRTBAdAdapters asks the RTB storage controller for its results and keeps
 * only those whose adapter is an RtbAdAdapter. getPreloadedRTBAdAdapter then takes the first of
 * that list. The class declares no fields, so both lookups read storage afresh on every call.
 */
package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjustable Banner Preloadable Waterfall 2 Ad Selector class that extends - {@link
 * BasePreloadableWaterfall02AdSelector}
 * <p>
 * This Ad selector will select Ad Unit Result from temporary storage, based on active Rtb Ad network, and notify it's adapter about
 * results.
 */

public class AdjustableBannerPreloadableWaterfall02AdSelector extends
        BasePreloadableWaterfall02AdSelector<AdjustableBannerAdUnitResult, BannerAdAdapter> {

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
    public AdjustableBannerPreloadableWaterfall02AdSelector(
            AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            int defaultCanCacheRetrieveTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // Every argument is forwarded unchanged and in the same order. This subclass keeps no
        // copies, so later storage access goes only through getRtbAdStorageController.
        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis,
                defaultCanCacheRetrieveTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Wraps a banner adapter in an AdjustableBannerAdUnitResult, the same type the storage
     * controller is parameterised with, so results built here match what the lookups below read
     * back.
     */
    @Override
    protected AdjustableBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new AdjustableBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.ADJUSTABLE_BANNER_PRELOADABLE_WATERFALL_02;
    }

    /**
     * Rebuilds the whole RTB list on each call and returns its first entry. It returns null when
     * storage gives back null, nothing, or no RTB adapters. Example: stored adapters [plain, rtbX,
     * rtbY] give rtbX.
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
     * Builds a new list of RTB adapters in the order storage returns their results.
     */
    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapterList = null;
        // The call passes a null argument. A null reply makes this method return null, while an
        // empty reply yields an empty list.
        List<AdjustableBannerAdUnitResult> preloadedAdResults =
                getRtbAdStorageController().retrieveAdResults(null);
        if (preloadedAdResults != null) {
            rtbAdapterList = new ArrayList<>();
            for (AdjustableBannerAdUnitResult adUnitResult : preloadedAdResults) {
                // instanceof is false for a null adapter, so it both skips non-RTB results and
                // guards the cast below.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
                    rtbAdapterList.add(rtbAdAdapter);
                }
            }
        }
        return rtbAdapterList;
    }
}
