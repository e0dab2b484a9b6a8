/*
 * Maps a display strategy configuration to a strategy for the default splash unit, and gives that
 * strategy the injected splash storage controller. The config id is turned into an
 * AdDisplayStrategies constant. Only BEST_RANK produces a strategy, and any other constant yields
 * null.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSplashAdDisplayRegistry extends BaseAdDisplayRegistry<DefaultSplashAdUnitResult, BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> {

    /**
     * An instance logger under the name "navidad", separate from any logger in the base registry.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    @Inject
    public DefaultSplashAdDisplayRegistry(@Default.Splash AdStorageController<DefaultSplashAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public DefaultSplashBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        // Enum valueOf needs the id to equal a constant name exactly. For example, "BEST_RANK"
        // resolves, while an unknown name or a null id throws instead of reaching the default
        // branch.
        AdDisplayStrategies adDisplayStrategy = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());

        switch (adDisplayStrategy) {
            case BEST_RANK:
                LOGGER.debug("DefaultSplashAdDisplayRegistry.getAdDisplayStrategy() - {}", adDisplayStrategy.getId());
                // Each call builds a new strategy that reads from the same storage controller as
                // this registry.
                return new DefaultSplashBestRankAdDisplayStrategy(adStorageController);
            default:
                LOGGER.debug("DefaultSplashAdDisplayRegistry.getAdDisplayStrategy() - no display strategy received");
                // Callers must handle null for every constant other than BEST_RANK.
                return null;
        }
    }
}
