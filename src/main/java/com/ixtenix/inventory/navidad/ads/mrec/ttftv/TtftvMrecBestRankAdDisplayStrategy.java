/*
 * Best-rank display strategy for TTFTV MREC results. The ranking itself comes from
 * BaseBestRankDisplayStrategy over the storage controller passed in. getName reports BEST_RANK,
 * the constant the registry maps to this class.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * Selects the ad unit result with the highest rank.
 */
public class TtftvMrecBestRankAdDisplayStrategy extends BaseBestRankDisplayStrategy<TtftvMrecAdUnitResult> {

    public TtftvMrecBestRankAdDisplayStrategy(AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
