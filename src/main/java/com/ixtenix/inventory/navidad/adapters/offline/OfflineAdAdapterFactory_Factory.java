/*
 * Dagger factory for OfflineAdAdapterFactory: it holds providers for the two constructor
 * dependencies and builds a new factory from them on demand.
 */
package com.ixtenix.inventory.navidad.adapters.offline;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineAdAdapterFactory_Factory implements Factory<OfflineAdAdapterFactory> {
    private final Provider<AppServices> appServicesProvider;
    private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

    public OfflineAdAdapterFactory_Factory(Provider<AppServices> appServicesProvider,
            Provider<AdAdapterFilterFactory> filterFactoryProvider) {
        this.appServicesProvider = appServicesProvider;
        this.filterFactoryProvider = filterFactoryProvider;
    }

    @Override public OfflineAdAdapterFactory get() {
        // Each get call asks both providers again and returns a new OfflineAdAdapterFactory, so
        // nothing is cached here.
        return newInstance(appServicesProvider.get(), filterFactoryProvider.get());
    }

    public static OfflineAdAdapterFactory_Factory create(Provider<AppServices> appServicesProvider,
            Provider<AdAdapterFilterFactory> filterFactoryProvider) {
        return new OfflineAdAdapterFactory_Factory(appServicesProvider, filterFactoryProvider);
    }

    /**
     * Calls the injected constructor directly, for callers that already hold both dependencies.
     */
    public static OfflineAdAdapterFactory newInstance(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        return new OfflineAdAdapterFactory(appServices, filterFactory);
    }
}
