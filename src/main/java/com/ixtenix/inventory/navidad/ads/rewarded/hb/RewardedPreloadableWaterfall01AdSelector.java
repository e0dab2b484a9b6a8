/*
 * Rewarded-video selector tagged REWARDED_VIDEO_PRELOADABLE_WATERFALL_01, built on
 * BasePreloadableWaterfall01AdSelector. It wraps adapters into DefaultRewardedAdUnitResult and
 * exposes the RTB adapters held in the RTB storage controller. getPreloadedRTBAdAdapters filters
 * every stored result down to its RtbAdAdapter instances, and getPreloadedRTBAdAdapter takes the
 * first entry of that list.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class RewardedPreloadableWaterfall01AdSelector extends BasePreloadableWaterfall01AdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

    public RewardedPreloadableWaterfall01AdSelector(AdStorageController<DefaultRewardedAdUnitResult> rtbAdStorageController, TaskExecutorService taskExecutorService, int rtbDefaultTimeoutInSeconds, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, rtbDefaultTimeoutInSeconds, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.REWARDED_VIDEO_PRELOADABLE_WATERFALL_01;
    }

    @Override
    protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        return new DefaultRewardedAdUnitResult(rewardedAdAdapter);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        // A null list and an empty list are treated alike and yield null. Otherwise the first
        // entry wins: with stored results [A(RTB), B(non-RTB), C(RTB)] the answer is A.
        List<RtbAdAdapter> rewardedRTBAdAdapters = getPreloadedRTBAdAdapters();
        if (rewardedRTBAdAdapters != null && !rewardedRTBAdAdapters.isEmpty()) {
            return rewardedRTBAdAdapters.get(0);
        }
        return null;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        // Stays null when storage returns null, so callers can tell no results (null) apart from
        // results that contain no RTB adapter (empty list).
        List<RtbAdAdapter> toReturn = null;
        // A null comparator is passed, so which results are returned, and in what order, is left
        // to the storage controller.
        List<DefaultRewardedAdUnitResult> adUnitResults = getRtbAdStorageController().retrieveAdResults(null);
        if (adUnitResults != null) {
            toReturn = new ArrayList<>();
            for (DefaultRewardedAdUnitResult adUnitResult : adUnitResults) {
                // Non-RTB adapters are skipped and the order is kept: [A(RTB), B(non-RTB), C(RTB)]
                // becomes [A, C].
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    toReturn.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return toReturn;
    }
}
