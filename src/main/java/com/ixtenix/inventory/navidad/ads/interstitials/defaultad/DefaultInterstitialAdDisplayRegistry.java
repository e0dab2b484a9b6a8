/*
 * Maps a display strategy config to the strategy object used for default interstitials. The config
 * id is turned into an AdDisplayStrategies constant. BEST_RANK yields a new
 * DefaultInterstitialBestRankAdDisplayStrategy backed by the registry's storage controller; any
 * other constant yields null after a debug log.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultInterstitialAdDisplayRegistry extends BaseAdDisplayRegistry<DefaultInterstitialAdUnitResult,
        BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    @Inject
    public DefaultInterstitialAdDisplayRegistry(@Default.Interstitial AdStorageController<DefaultInterstitialAdUnitResult> storage) {
        super(storage);
    }

    @Override
    public DefaultInterstitialBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        // valueOf throws IllegalArgumentException for an id that matches no constant, and
        // NullPointerException for a null id, so such configs fail here rather than reaching the
        // default branch.
        AdDisplayStrategies adDisplayStrategy = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());
        switch (adDisplayStrategy) {
            case BEST_RANK:
                LOGGER.debug("DefaultInterstitialAdDisplayRegistry.getAdDisplayStrategy() - {}", adDisplayStrategy.getId());
                // A new strategy is created on each call, built on the storage field inherited
                // from the base registry.
                return new DefaultInterstitialBestRankAdDisplayStrategy(adStorageController);
            default:
                LOGGER.debug("DefaultInterstitialAdDisplayRegistry.getAdDisplayStrategy() - no display strategy received");
                return null;
        }
    }
}
