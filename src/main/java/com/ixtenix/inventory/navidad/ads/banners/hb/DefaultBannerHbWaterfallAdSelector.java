package com.ixtenix.inventory.navidad.ads.banners.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * Default Banner Header bidding Waterfall Ad Selector that extends -
 * {@link BaseHeaderBiddingWaterfallAdSelector}
 *
 * This Ad selector will select Ad Unit Results from temporary storage and store. It will also
 * notify the adapter about results.
 */
public class DefaultBannerHbWaterfallAdSelector
        extends BaseHeaderBiddingWaterfallAdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> {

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
    public DefaultBannerHbWaterfallAdSelector(
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            TaskExecutorService taskExecutorService,
            int defaultCallTimeoutMillis,
            RtbSelectorUtil rtbSelectorUtil,
            RtbNotificationHandler notificationHandler) {

        // A single call timeout is forwarded. Header bidding selectors take no separate is-active
        // or can-cache timeouts.
        super(adStorageController, taskExecutorService, defaultCallTimeoutMillis,
                rtbSelectorUtil, notificationHandler);
    }


    /**
     * Reads one stored result rather than a list, so at most one adapter is considered. Returns
     * null if nothing is stored or the adapter is not RTB.
     */
    @Override

    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        RtbAdAdapter rtbAdAdapter = null;
        // The null argument is passed to the storage controller as is; which result it returns is
        // decided there.
        DefaultBannerAdUnitResult adUnitResult = getRtbAdStorageController().retrieveAdResult(null);
        // The null check must come first to avoid dereferencing a missing result. instanceof then
        // also rejects a null adapter.
        if (adUnitResult != null && adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
            rtbAdAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
        }
        return rtbAdAdapter;
    }

    @Override
    protected DefaultBannerAdUnitResult createAdUnitResult(BannerAdAdapter adAdapter) {
        // The result type must match the DefaultBannerAdUnitResult storage controller supplied to
        // the constructor.
        return new DefaultBannerAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.BANNER_HB_WATERFALL;
    }

}
