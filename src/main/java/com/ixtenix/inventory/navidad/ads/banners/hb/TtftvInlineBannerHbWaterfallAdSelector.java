package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * TTFTV Inline Banner Header bidding Waterfall Ad Selector that extends -
 * {@link BaseHeaderBiddingWaterfallAdSelector}
 *
 * This Ad selector will select Ad Unit Results from temporary storage and store. It will also
 * notify the adapter about results.
 */
public class TtftvInlineBannerHbWaterfallAdSelector
        extends
        BaseHeaderBiddingWaterfallAdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> {

    /**
     * Constructor
     *
     * @param adStorageController      - {@link AdStorageController}
     * @param taskExecutorService      - {@link TaskExecutorService}
     * @param defaultCallTimeoutMillis - {@link
     *                                 BaseHeaderBiddingWaterfallAdSelector#mDefaultCallTimeoutInMillis}
     * @param rtbSelectorUtil          - {@link RtbSelectorUtil}
     * @param notificationHandler      {@link RtbNotificationHandler}
     */
    public TtftvInlineBannerHbWaterfallAdSelector(
            AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultCallTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // Only the call timeout is forwarded; header bidding selectors have no other timeout
        // parameters.
        super(adStorageController, taskExecutorService, defaultCallTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }

    /**
     * Reads a single stored result, not a list. Returns null if storage has none or its adapter is
     * not RTB.
     */
    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter rtbAdAdapter = null;
        TtftvInlineBannerAdUnitResult adUnitResult = getRtbAdStorageController().retrieveAdResult(null);
        // The result is null-checked before its adapter is read. instanceof then also rejects a
        // null adapter.
        if (adUnitResult != null && adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
            rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
        }
        return rtbAdAdapter;
    }

    @Override
    protected TtftvInlineBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        // Results are TtftvInlineBannerAdUnitResult, matching the type of the storage controller
        // supplied to the constructor.
        return new TtftvInlineBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.TTFTV_INLINE_BANNER_HB_WATERFALL;
    }
}
