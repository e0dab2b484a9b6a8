package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * TTFTV Banner Header bidding Waterfall Ad Selector that extends -
 * {@link BaseHeaderBiddingWaterfallAdSelector}
 *
 * This Ad selector will select Ad Unit Results from temporary storage and store. It will also
 * notify the adapter about results.
 */
public class TtftvBannerHbWaterfallAdSelector
        extends BaseHeaderBiddingWaterfallAdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Constructor
     *
     * @param adStorageController               - {@link AdStorageController}
     * @param taskExecutorService               - {@link TaskExecutorService}
     * @param defaultCallTimeoutMillis          - {@link
     *                                          BaseHeaderBiddingWaterfallAdSelector#mDefaultCallTimeoutInMillis}
     * @param rtbSelectorUtil - {@link RtbSelectorUtil}
     * @param notificationHandler {@link RtbNotificationHandler}
     */
    public TtftvBannerHbWaterfallAdSelector(
            AdStorageController<TtftvBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultCallTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // Only the call timeout is forwarded. There are no is-active or can-cache timeouts for
        // header bidding selectors.
        super(adStorageController, taskExecutorService, defaultCallTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }


    /**
     * Looks at the single result returned by storage rather than a list. Returns null when storage
     * is empty or the adapter is not RTB.
     */
    @Override

    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter rtbAdAdapter = null;
        // The null argument goes straight to the storage controller, which decides which result is
        // returned.
        TtftvBannerAdUnitResult adUnitResult = getRtbAdStorageController().retrieveAdResult(null);
        // The result is checked for null before its adapter is read. instanceof then filters out
        // both null and non-RTB adapters.
        if (adUnitResult != null && adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
            rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
        }
        return rtbAdAdapter;
    }

    @Override
    protected TtftvBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        // Results are TtftvBannerAdUnitResult, matching the type of the storage controller passed
        // in.
        return new TtftvBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_BANNER_HB_WATERFALL;
    }

}
