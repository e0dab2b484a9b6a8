/*
 * Maps a display-strategy configuration to a concrete strategy for TTFTV banners. Each strategy is
 * given the Ttftv.Banner storage controller that was passed to the base class.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.BannerBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class TtftvBannerAdDisplayRegistry extends BaseAdDisplayRegistry<TtftvBannerAdUnitResult, BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> {


    @Inject
    public TtftvBannerAdDisplayRegistry(@Ttftv.Banner AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public BannerAdDisplayStrategy<TtftvBannerAdUnitResult> getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        // valueOf needs the config id to equal a constant name exactly, including case. An unknown
        // id throws IllegalArgumentException and a null id throws NullPointerException, both
        // before the switch is reached.
        AdDisplayStrategies displayStrategy = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());
        switch (displayStrategy) {
            case BEST_RANK:
                return new BannerBestRankDisplayStrategy<>(adStorageController, displayStrategyConfig.getBannerRetryLoadIntervalSecs());
            // Any other known strategy yields null here, so callers receive no strategy for it.
            default:
                return null;
        }
    }
}
