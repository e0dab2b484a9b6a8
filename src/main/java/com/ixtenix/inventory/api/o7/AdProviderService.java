package com.ixtenix.inventory.api.o7;

import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;
import com.ixtenix.inventory.api.core.AdTypes;

import java.util.List;

/**
 * The registry of proxy factories the app adds for ad providers outside navidad.
 */
public interface AdProviderService {

    void addExternalSdkFactory(AdProviderProxyFactory adapterProxyProvider);

    /**
     * Unlike the overload below, this returns every factory for the ad type.
     */
    List<AdProviderProxyFactory> retrieveExternalSdkFactories(AdTypes adTypes);

    /**
     * A null result makes ExternalAdAdapterFactory create no adapter.
     */
    AdProviderProxyFactory retrieveExternalSdkFactories(String sdkKey, AdTypes adTypes, String implementation);
}
