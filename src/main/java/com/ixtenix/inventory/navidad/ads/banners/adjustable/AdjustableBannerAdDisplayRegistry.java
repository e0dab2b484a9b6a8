/*
 * Turns a display-strategy configuration into a banner display strategy for adjustable banners.
 * The registry uses the adjustable storage controller, which it hands to BaseAdDisplayRegistry and
 * which the base class exposes as adStorageController.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.BannerBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class AdjustableBannerAdDisplayRegistry extends BaseAdDisplayRegistry<AdjustableBannerAdUnitResult, BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> {
    @Inject
    public AdjustableBannerAdDisplayRegistry(
            @Adjustable.Banner AdStorageController<AdjustableBannerAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    /**
     * The config id must be the exact name of an AdDisplayStrategies constant, otherwise valueOf
     * throws IllegalArgumentException. Only BEST_RANK produces a strategy; any other valid
     * constant skips the switch and null is returned, so callers must expect null.
     */
    @Override
    public BannerAdDisplayStrategy<AdjustableBannerAdUnitResult> getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        BannerAdDisplayStrategy<AdjustableBannerAdUnitResult> displayStrategy = null;
        switch (AdDisplayStrategies.valueOf(displayStrategyConfig.getId())) {
            case BEST_RANK:
                // Each call builds a new strategy. The strategy shares the registry's storage
                // controller and takes its banner retry interval, in seconds, from the same
                // config.
                displayStrategy = new BannerBestRankDisplayStrategy<AdjustableBannerAdUnitResult>(adStorageController, displayStrategyConfig.getBannerRetryLoadIntervalSecs());
                break;
        }
        return displayStrategy;
    }
}
