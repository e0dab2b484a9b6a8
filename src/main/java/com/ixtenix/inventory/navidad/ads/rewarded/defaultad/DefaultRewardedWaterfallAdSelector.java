/*
 * Plain waterfall selector for rewarded video, tagged REWARDED_VIDEO_WATERFALL. Unlike the other
 * rewarded selectors, it takes no storage controller or RTB helpers, only an executor and one
 * timeout in seconds.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseWaterfallAdSelector;

public class DefaultRewardedWaterfallAdSelector extends BaseWaterfallAdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

    public DefaultRewardedWaterfallAdSelector(TaskExecutorService taskExecutorService, int defaultTimeoutInSeconds) {
        super(taskExecutorService, defaultTimeoutInSeconds);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.REWARDED_VIDEO_WATERFALL;
    }

    @Override
    protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        // Wraps the adapter in a new DefaultRewardedAdUnitResult for the base class to use.
        return new DefaultRewardedAdUnitResult(rewardedAdAdapter);
    }
}
