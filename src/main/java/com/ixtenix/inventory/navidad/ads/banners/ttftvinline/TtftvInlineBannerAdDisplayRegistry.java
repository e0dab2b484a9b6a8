/*
 * Maps a display strategy config to the banner display strategy for the Ttftv inline banner unit.
 * Each strategy is built on the inline banner storage controller that the base registry keeps.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.BannerBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class TtftvInlineBannerAdDisplayRegistry extends BaseAdDisplayRegistry<TtftvInlineBannerAdUnitResult, BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> {

    @Inject
    public TtftvInlineBannerAdDisplayRegistry(@Ttftv.InlineBanner AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult> getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        // valueOf needs the config id to equal an AdDisplayStrategies constant name exactly, case
        // included. An unknown id throws IllegalArgumentException and a null id throws
        // NullPointerException.
        AdDisplayStrategies adDisplayStrategy = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());


        switch (adDisplayStrategy) {
            case BEST_RANK:
                return new BannerBestRankDisplayStrategy<>(adStorageController, displayStrategyConfig.getBannerRetryLoadIntervalSecs());

            // Any other recognised strategy returns null, so BEST_RANK is the only id that yields
            // a strategy.
            default:
                return null;
        }

    }
}
