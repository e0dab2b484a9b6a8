package com.ixtenix.inventory.navidad.spi;

import com.ixtenix.inventory.navidad.AppServices;

/**
 * Extension point through which an inventory library registers its ad SDK factories with the AppServices.
 */
public interface NavidadInventoryProvider {
    /**
     * Implementations register their factories through the given AppServices.
     */
    void provideProxyFactories(AppServices appServices);
}
