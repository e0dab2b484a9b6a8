/*
 * Banner display strategy that reports itself as BEST_RANK and gives the parent a
 * BestAdUnitResultScoreComparator through createComparator to order stored results; the retry
 * interval passes through unchanged.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;
import com.ixtenix.inventory.navidad.core.storage.comparators.BestAdUnitResultScoreComparator;

public class BannerBestRankDisplayStrategy<T extends BaseBannerAdUnitResult> extends BannerAdDisplayStrategy<T> {

    public BannerBestRankDisplayStrategy(AdStorageController<T> adStorageController, int bannerRetryLoadIntervalSeconds) {
        super(adStorageController, bannerRetryLoadIntervalSeconds);
    }

    @Override
    protected AdUnitResultComparator<T> createComparator() {
        return new BestAdUnitResultScoreComparator<>();
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }

}
