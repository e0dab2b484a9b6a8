/*
 * Binds default interstitial results to the base best-rank display strategy, which receives the
 * storage controller it reads from; getName reports BEST_RANK as this strategy's identifier.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * This class represents BestRank display behaviour for default fullpage ad.
 * It implements {@link BaseBestRankDisplayStrategy}.
 */
public class DefaultInterstitialBestRankAdDisplayStrategy extends BaseBestRankDisplayStrategy<DefaultInterstitialAdUnitResult> {

    public DefaultInterstitialBestRankAdDisplayStrategy(final AdStorageController<DefaultInterstitialAdUnitResult> adStorageController) {
        // Only the base class keeps the storage controller; this subclass adds no state of its
        // own.
        super(adStorageController);
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
