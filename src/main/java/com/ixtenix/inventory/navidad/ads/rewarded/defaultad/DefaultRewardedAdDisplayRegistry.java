/*
 * Maps a display strategy configuration to a rewarded display strategy. Each strategy it creates
 * shares the injected rewarded storage controller.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class DefaultRewardedAdDisplayRegistry extends BaseAdDisplayRegistry<DefaultRewardedAdUnitResult, BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> {

    @Inject
    public DefaultRewardedAdDisplayRegistry(@Default.Rewarded AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public DefaultRewardedBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        DefaultRewardedBestRankAdDisplayStrategy strategy = null;

        // valueOf throws IllegalArgumentException unless the config id exactly matches an
        // AdDisplayStrategies constant name, so ids are case sensitive. A null id throws
        // NullPointerException.
        AdDisplayStrategies adDisplayStrategy = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());
        // Only BEST_RANK is handled. Any other valid strategy name falls through and leaves
        // strategy null.
        switch (adDisplayStrategy) {
            case BEST_RANK:
                strategy = new DefaultRewardedBestRankAdDisplayStrategy(adStorageController);
                break;
        }

        // Returns a new strategy on every call, or null for an unhandled strategy, which callers
        // must allow for.
        return strategy;
    }
}
