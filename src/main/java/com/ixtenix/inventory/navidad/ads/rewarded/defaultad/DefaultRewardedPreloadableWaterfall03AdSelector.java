/*
 * Rewarded-video selector tagged REWARDED_VIDEO_PRELOADABLE_WATERFALL_03 and built on
 * BasePreloadableWaterfall03AdSelector. It supplies only its type tag and the way an adapter is
 * wrapped into a DefaultRewardedAdUnitResult, and leaves the selection itself to the base class.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultRewardedPreloadableWaterfall03AdSelector extends BasePreloadableWaterfall03AdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

    /**
     * The three timeouts are in seconds, one per priority level. They are forwarded unchanged
     * together with the storage, executor and RTB helpers. Nothing is checked here, so any range
     * rule is whatever the base class applies.
     */
    public DefaultRewardedPreloadableWaterfall03AdSelector(AdStorageController<DefaultRewardedAdUnitResult> adStorageController, TaskExecutorService taskExecutorService, int defaultFirstPriorityTimeoutInSeconds, int defaultSecondPriorityTimeoutInSeconds, int defaultThirdPriorityTimeoutInSeconds, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, defaultFirstPriorityTimeoutInSeconds, defaultSecondPriorityTimeoutInSeconds, defaultThirdPriorityTimeoutInSeconds, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.REWARDED_VIDEO_PRELOADABLE_WATERFALL_03;
    }

    @Override
    protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        return new DefaultRewardedAdUnitResult(rewardedAdAdapter);
    }
}
