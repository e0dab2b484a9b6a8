/*
 * Resolves a display strategy instance from its config entry, for use by display controllers.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

public interface AdDisplayRegistry<U extends AdDisplayStrategy<?>> {
    public U getAdDisplayStrategy(NavidAdConfig.DisplayStrategyConfig displayStrategyConfig);
}
