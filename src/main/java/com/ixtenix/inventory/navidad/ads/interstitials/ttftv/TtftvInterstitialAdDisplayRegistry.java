/*
 * Maps a display strategy configuration to a strategy object that reads from the injected Ttftv
 * interstitial storage controller. Only the BEST_RANK id produces a strategy; every other known id
 * produces null.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TtftvInterstitialAdDisplayRegistry extends BaseAdDisplayRegistry<TtftvInterstitialAdUnitResult, BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> {
    /**
     * An instance field despite its constant-style name, so LoggerFactory.getLogger runs once for
     * each registry created.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    @Inject
    public TtftvInterstitialAdDisplayRegistry(@Ttftv.Interstitial AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public TtftvInterstitialBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategy) {
        // Enum valueOf needs an exact constant name, such as BEST_RANK. An unknown id throws
        // IllegalArgumentException and a null id throws NullPointerException, both before the
        // switch is reached.
        AdDisplayStrategies displayStrategyType = AdDisplayStrategies.valueOf(displayStrategy.getId());

        switch (displayStrategyType) {
            case BEST_RANK:
                LOGGER.debug("TtftvInterstitialAdDisplayRegistry.getAdDisplayStrategy() - {}", displayStrategyType.getId());
                // Each call builds a new strategy that shares the adStorageController held by this
                // registry.
                return new TtftvInterstitialBestRankAdDisplayStrategy(adStorageController);
            default:
                LOGGER.debug("TtftvInterstitialAdDisplayRegistry.getAdDisplayStrategy() - no display strategy received");
                // Callers get null for every other constant and must handle that case.
                return null;
        }
    }
}
