/*
 * Best-rank display strategy over Ttftv interstitial storage. BaseBestRankDisplayStrategy does all
 * the selection, and this class only fixes the result type and reports the BEST_RANK name that the
 * registry's switch matches.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class TtftvInterstitialBestRankAdDisplayStrategy
        extends BaseBestRankDisplayStrategy<TtftvInterstitialAdUnitResult> {

    public TtftvInterstitialBestRankAdDisplayStrategy(AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
