/*
 * Supplies ExternalAdAdapterFactory instances to Dagger's injection graph. create() wraps the two
 * providers, and each get() pulls an AppServices and an AdAdapterFilterFactory from them and hands
 * both to newInstance().
 */
package com.ixtenix.inventory.navidad.adapters.external;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ExternalAdAdapterFactory.
 */
@SuppressWarnings("unchecked")
public final class ExternalAdAdapterFactory_Factory implements Factory<ExternalAdAdapterFactory> {
    private final Provider<AppServices> appServicesProvider;

    private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

    public ExternalAdAdapterFactory_Factory(Provider<AppServices> appServicesProvider,
                                            Provider<AdAdapterFilterFactory> filterFactoryProvider) {
        this.appServicesProvider = appServicesProvider;
        this.filterFactoryProvider = filterFactoryProvider;
    }

    @Override
    public ExternalAdAdapterFactory get() {
        // Providers are resolved on each call rather than in the constructor, so every get()
        // builds a new factory from whatever the providers return at that moment.
        return newInstance(appServicesProvider.get(), filterFactoryProvider.get());
    }

    public static ExternalAdAdapterFactory_Factory create(
            Provider<AppServices> appServicesProvider,
            Provider<AdAdapterFilterFactory> filterFactoryProvider) {
        return new ExternalAdAdapterFactory_Factory(appServicesProvider, filterFactoryProvider);
    }

    /**
     * Builds straight from dependencies that are already resolved, without going through any
     * provider.
     */
    public static ExternalAdAdapterFactory newInstance(AppServices appServices,
                                                       AdAdapterFilterFactory filterFactory) {
        return new ExternalAdAdapterFactory(appServices, filterFactory);
    }
}
