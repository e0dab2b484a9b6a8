/*
 * Rewarded-video selector tagged REWARDED_VIDEO_PRELOADABLE_WATERFALL_02, built on
 * BasePreloadableWaterfall02AdSelector. Unlike the 01 variant, it also takes a preload timeout
 * measured in minutes. Its own code wraps adapters into DefaultRewardedAdUnitResult and reports
 * the RTB adapters held in storage, first as a filtered list and then as the head of that list.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

public class RewardedPreloadableWaterfall02AdSelector extends BasePreloadableWaterfall02AdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

    /**
     * The two timeouts use different units: rtbDefaultTimeoutInSeconds is in seconds and
     * rtbPreloadableTimeoutInMinutes is in minutes. Passing 5 for the second one therefore means
     * five minutes, not five seconds.
     */
    public RewardedPreloadableWaterfall02AdSelector(AdStorageController<DefaultRewardedAdUnitResult> adStorageController, TaskExecutorService taskExecutorService, int rtbDefaultTimeoutInSeconds, int rtbPreloadableTimeoutInMinutes, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, rtbDefaultTimeoutInSeconds, rtbPreloadableTimeoutInMinutes, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        return new DefaultRewardedAdUnitResult(rewardedAdAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.REWARDED_VIDEO_PRELOADABLE_WATERFALL_02;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        // Returns null for both a null list and an empty list; otherwise it returns the first RTB
        // adapter, in the order retrieveAdResults gave the results.
        List<RtbAdAdapter> rewardedRTBAdAdapters = getPreloadedRTBAdAdapters();
        if (rewardedRTBAdAdapters != null && !rewardedRTBAdAdapters.isEmpty()) {
            return rewardedRTBAdAdapters.get(0);
        }
        return null;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        // Null is kept when storage yields null. This sets it apart from the empty list returned
        // when results exist but none holds an RtbAdAdapter.
        List<RtbAdAdapter> toReturn = null;
        List<DefaultRewardedAdUnitResult> adUnitResults = getRtbAdStorageController().retrieveAdResults(null);
        if (adUnitResults != null) {
            toReturn = new ArrayList<>();
            for (DefaultRewardedAdUnitResult adUnitResult : adUnitResults) {
                // Filtering keeps the order: stored results [X(non-RTB), Y(RTB)] produce [Y], and
                // getPreloadedRTBAdAdapter then returns Y.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    toReturn.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return toReturn;
    }

}
