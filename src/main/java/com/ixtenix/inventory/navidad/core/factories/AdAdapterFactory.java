package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

/**
 * Defines interface for Factory, that creates {@link com.ixtenix.inventory.navidad.core.adapters.AdAdapter}
 *
 */
public interface AdAdapterFactory {

    /**
     * Returns true if it is Factory for specific adapterType
     *
     * @param adapterType Adapter type
     * @return True if Factory is for specific adapterType
     */
    boolean isMatchingFactory(String adapterType, AdAdapterFactoryImpls beFactoryImpl);

    /**
     * Creates {@link com.ixtenix.inventory.navidad.core.adapters.AdAdapter} according to params
     *
     * @param adapterType Adapter type
     * @param adapterConfig Adapter config
     * @param selectorConfig Selector config
     * @param customParameters Custom adapter parameters
     * @return Ad adapter instance
     */
    AdAdapter createAdapter(String adapterType, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig selectorConfig, AdAdapterFactoryCustomParameters customParameters);
}
