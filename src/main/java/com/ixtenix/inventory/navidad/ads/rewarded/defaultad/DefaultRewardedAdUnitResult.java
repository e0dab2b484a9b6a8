/*
 * Rewarded-ad result type: a FullpageAdUnitResult bound to RewardedAdAdapter that adds nothing
 * beyond passing the adapter to its parent.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.FullpageAdUnitResult;

public class DefaultRewardedAdUnitResult extends FullpageAdUnitResult<RewardedAdAdapter> {

    public DefaultRewardedAdUnitResult(RewardedAdAdapter rewardedAdAdapter) {
        super(rewardedAdAdapter);
    }

}
