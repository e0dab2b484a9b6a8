/*
 * Best-rank display strategy for default native results. The ranking logic is inherited, and this
 * class only passes the storage controller up and reports its strategy name.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseBestRankDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class DefaultNativeBestRankAdDisplayStrategy extends BaseBestRankDisplayStrategy<DefaultNativeAdUnitResult> {

    public DefaultNativeBestRankAdDisplayStrategy(AdStorageController<DefaultNativeAdUnitResult> adStorageController) {
        super(adStorageController);
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
