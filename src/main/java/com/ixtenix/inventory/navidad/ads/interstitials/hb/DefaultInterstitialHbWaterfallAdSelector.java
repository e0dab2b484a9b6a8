/*
 * Header-bidding waterfall selector for default interstitials. The constructor passes the RTB
 * storage controller, executor, timeout and RTB helpers to the base class, and createAdUnitResult
 * wraps adapters as DefaultInterstitialAdUnitResult. getPreloadedRTBAdAdapter asks the base
 * class's RTB storage controller for a single result and returns that result's adapter only when
 * it is an RtbAdAdapter. getAdSelectorType reports INTERSTITIAL_HB_WATERFALL.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultInterstitialHbWaterfallAdSelector extends BaseHeaderBiddingWaterfallAdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> {


    public DefaultInterstitialHbWaterfallAdSelector(
            final AdStorageController<DefaultInterstitialAdUnitResult> rtbAdStorageController,
            final TaskExecutorService taskExecutorService,
            final int timeoutTime,
            final RtbSelectorUtil rtbSelectorUtil,
            final RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, timeoutTime, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultInterstitialAdUnitResult createAdUnitResult(InterstitialAdAdapter adAdapter) {
        return new DefaultInterstitialAdUnitResult(adAdapter);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        // A null comparator is passed, so which stored result comes back depends on how the
        // storage controller treats a missing comparator.
        DefaultInterstitialAdUnitResult adUnitResult = getRtbAdStorageController().retrieveAdResult(null);
        RtbAdAdapter rtbAdAAdapter = null;
        // Null is returned both when storage has no result and when the stored adapter is not an
        // RtbAdAdapter, so a stored plain interstitial adapter counts as no preloaded RTB ad.
        if (adUnitResult != null
                && adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
            rtbAdAAdapter = (RtbAdAdapter) adUnitResult.getAdAdapter();
        }
        return rtbAdAAdapter;
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.INTERSTITIAL_HB_WATERFALL;
    }
}
