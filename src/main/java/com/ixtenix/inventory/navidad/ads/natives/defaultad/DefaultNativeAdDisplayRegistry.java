/*
 * Maps a display-strategy config to a concrete strategy for default native ads. Each new strategy
 * is given the storage controller that was injected through the base registry.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import javax.inject.Inject;

public class DefaultNativeAdDisplayRegistry  extends BaseAdDisplayRegistry<DefaultNativeAdUnitResult, BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> {

    @Inject
    public DefaultNativeAdDisplayRegistry(@Default.Native AdStorageController<DefaultNativeAdUnitResult> adStorageController){
        super(adStorageController);
    }

    @Override
    public DefaultNativeBestRankAdDisplayStrategy getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig) {

        // valueOf needs the config id to match an AdDisplayStrategies constant name exactly. An id
        // of "BEST_RANK" matches, "best_rank" throws IllegalArgumentException, and a null id
        // throws NullPointerException.
        AdDisplayStrategies displayStrategies = AdDisplayStrategies.valueOf(displayStrategyConfig.getId());
        switch (displayStrategies) {
            case BEST_RANK:
                // A fresh strategy is created on every call, and each one shares the registry's
                // storage controller.
                return new DefaultNativeBestRankAdDisplayStrategy(adStorageController);
        }
        // Any recognised strategy other than BEST_RANK falls through the switch and yields null.
        return null;
    }
}
