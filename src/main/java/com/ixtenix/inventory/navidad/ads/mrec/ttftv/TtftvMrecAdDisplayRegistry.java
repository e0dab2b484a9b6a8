/*
 * Maps a display strategy configuration to a strategy object for TTFTV MREC results. The strategy
 * is built on the storage controller kept by BaseAdDisplayRegistry, so it ranks the same stored
 * results.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class TtftvMrecAdDisplayRegistry extends BaseAdDisplayRegistry<TtftvMrecAdUnitResult, BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> {

    @Inject
    public TtftvMrecAdDisplayRegistry(@Ttftv.Mrec AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public TtftvMrecBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {
        // valueOf throws IllegalArgumentException when the id names no AdDisplayStrategies
        // constant, and NullPointerException when the id is null. Neither is caught here.
        AdDisplayStrategies adDisplayStrategies = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());

        // Only BEST_RANK yields a strategy. Every other constant falls through to return null, so
        // callers must handle null.
        switch (adDisplayStrategies) {
            case BEST_RANK:
                // A new strategy is created on each call.
                return new TtftvMrecBestRankAdDisplayStrategy(adStorageController);
        }

        return null;
    }
}
