/*
 * Selects preloaded TTFTV inline banner ads for the second preloadable waterfall. The base class
 * drives selection, and this subclass supplies TtftvInlineBannerAdUnitResult creation and RTB
 * adapter lookup. The lookup rebuilds, on each call, an ordered list of the RtbAdAdapter instances
 * held by the RTB storage controller's results. The single-adapter lookup returns the head of that
 * list, or null.
 */
package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on TtftvInlineBannerAdUnitResult, so the storage controller passed in must hold that same
 * result type.
 */
public class TtftvInlineBannerPreloadableWaterfall02AdSelector extends
        BasePreloadableWaterfall02AdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Takes an is-active request timeout and a cache-retrieve timeout, both in milliseconds, and
     * forwards them to the base class with the other arguments.
     */
    public TtftvInlineBannerPreloadableWaterfall02AdSelector(
            AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultIsActiveRequestTimeoutMillis,
            int defaultCanCacheRetrieveTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        super(adStorageController, taskExecutorService,
                defaultIsActiveRequestTimeoutMillis,
                defaultCanCacheRetrieveTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Wraps the banner adapter in the inline result type stored by the controller.
     */
    @Override
    protected TtftvInlineBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        return new TtftvInlineBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_02;
    }

    /**
     * Returns null for a null or empty list, otherwise the first RTB adapter. Example: [plain,
     * rtbK, rtbL] gives rtbK.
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
     * Filters storage results down to their RtbAdAdapter instances, keeping order. A null reply
     * from storage gives null, and no RTB matches give an empty list.
     */
    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> rtbAdapterList = null;
        List<TtftvInlineBannerAdUnitResult> preloadedAdResults =
                getRtbAdStorageController().retrieveAdResults(null);
        if (preloadedAdResults != null) {
            rtbAdapterList = new ArrayList<>();
            for (TtftvInlineBannerAdUnitResult adUnitResult : preloadedAdResults) {
                // instanceof rejects null adapters as well as other types before the cast.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
                    rtbAdapterList.add(rtbAdAdapter);
                }
            }
        }
        return rtbAdapterList;
    }
}
