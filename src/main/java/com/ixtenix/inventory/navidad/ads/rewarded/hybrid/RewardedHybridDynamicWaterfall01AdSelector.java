/*
 * Binds the shared hybrid dynamic-waterfall selection to rewarded ads. The base selector drives
 * selection, and this subclass supplies two things: how a chosen RewardedAdAdapter is wrapped into
 * a stored DefaultRewardedAdUnitResult, and the AdSelectors constant that identifies this
 * selector.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.hybrid;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridDynamicWaterfallAdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * Rewarded hybrid selector v1. refer to base class for details
 *
 */
public class RewardedHybridDynamicWaterfall01AdSelector extends BaseHybridDynamicWaterfallAdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> {

	/**
	 * Passes every dependency unchanged to the base selector, which owns the retry limit, the
	 * storage and the RTB helpers.
	 */
	public RewardedHybridDynamicWaterfall01AdSelector(AdStorageController<DefaultRewardedAdUnitResult> adStorageController,
													  TaskExecutorService taskExecutorService,
													  int maxSelectRetries,
													  RtbSelectorUtil rtbSelectorUtil,
													  RtbNotificationHandler rtbNotificationHandler) {
		super(adStorageController, taskExecutorService, maxSelectRetries, rtbSelectorUtil, rtbNotificationHandler);
	}

	/**
	 * The base selector calls this to wrap the adapter it picked. The result is a new wrapper each
	 * time, holding that adapter.
	 */
	@Override
	protected DefaultRewardedAdUnitResult createAdUnitResult(RewardedAdAdapter adAdapter) {
		return new DefaultRewardedAdUnitResult(adAdapter);
	}

	/**
	 * Always reports REWARDED_HYBRID_DYNAMIC_WATERFALL_01, so this class is the one registered
	 * under that constant.
	 */
	@Override
	public AdSelectors getAdSelectorType() {
		return AdSelectors.REWARDED_HYBRID_DYNAMIC_WATERFALL_01;
	}
}
