/*
 * Best-rank display strategy for rewarded results. It passes the given storage controller to
 * BaseBestRankDisplayStrategy and reports its name as BEST_RANK.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultRewardedBestRankAdDisplayStrategy extends BaseBestRankDisplayStrategy<DefaultRewardedAdUnitResult> {

    public DefaultRewardedBestRankAdDisplayStrategy(AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public AdDisplayStrategies getName() {
        // Returns a fixed constant whatever the state, so every instance reports the same name.
        return AdDisplayStrategies.BEST_RANK;
    }
}
