/*
 * Header-bidding waterfall selector for rewarded video, tagged REWARDED_VIDEO_HEADERBIDDING.
 * Besides wrapping adapters into DefaultRewardedAdUnitResult, it tells
 * BaseHeaderBiddingWaterfallAdSelector which preloaded RtbAdAdapter, if any, is held in the RTB
 * storage controller.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHeaderBiddingWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultRewardedHbWaterfallAdSelector extends BaseHeaderBiddingWaterfallAdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

    /**
     * All arguments are forwarded unchanged; the single timeout is in seconds.
     */
    public DefaultRewardedHbWaterfallAdSelector(AdStorageController<DefaultRewardedAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbTimeoutInSeconds, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, rtbTimeoutInSeconds, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.REWARDED_VIDEO_HEADERBIDDING;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        // A null comparator is passed, so which stored result comes back depends on how the
        // storage controller handles null.
        DefaultRewardedAdUnitResult rewardedAdUnitResult = getRtbAdStorageController().retrieveAdResult(null);
        // The adapter is returned only when a result exists and its adapter is an RtbAdAdapter.
        // For example, a null result, or a result that wraps a non-RTB rewarded adapter, both give
        // null.
        if (rewardedAdUnitResult != null && rewardedAdUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
            return (RtbAdAdapter) rewardedAdUnitResult.getAdAdapter();
        }
        return null;
    }

    @Override
    protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        return new DefaultRewardedAdUnitResult(rewardedAdAdapter);
    }
}
