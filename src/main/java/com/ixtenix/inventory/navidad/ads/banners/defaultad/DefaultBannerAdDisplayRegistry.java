/*
 * Maps a display-strategy configuration to a banner display strategy for default banners. Each
 * strategy is built over the storage controller the registry was given.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.BannerBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class DefaultBannerAdDisplayRegistry extends
    BaseAdDisplayRegistry<DefaultBannerAdUnitResult, BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> {

  @Inject
  public DefaultBannerAdDisplayRegistry(
      @Default.Banner
      AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
    super(adStorageController);
  }

  /**
   * The config id must spell an AdDisplayStrategies constant exactly: valueOf throws
   * IllegalArgumentException for an unknown name and NullPointerException for null. BEST_RANK
   * yields a best-rank strategy that uses the configured banner retry interval in seconds, and
   * every other constant returns null.
   */
  @Override
  public BannerAdDisplayStrategy<DefaultBannerAdUnitResult> getAdDisplayStrategy(
      NavidAdConfig.DisplayStrategyConfig config) {
    AdDisplayStrategies refreshStrategyIabVal = AdDisplayStrategies.valueOf(config.getId());

    switch (refreshStrategyIabVal) {

      case BEST_RANK:
        return new BannerBestRankDisplayStrategy<>(adStorageController,
            config.getBannerRetryLoadIntervalSecs());
      default:
        return null;
    }
  }
}
