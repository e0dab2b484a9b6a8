/*
 * Exposes a ServiceDiscovery built from a ServiceDiscoveryInternal via
 * NetworkModule.NetworkProviders.provideServiceDiscovery. The ServiceDiscovery it returns is the
 * type OkHttpClientFactory takes as its third input. get() resolves the internal instance on each
 * call and hands it to the static provider method.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDiscoveryFactory implements Factory<ServiceDiscovery> {
    private final Provider<ServiceDiscoveryInternal> internalProvider;

    public ServiceDiscoveryFactory(Provider<ServiceDiscoveryInternal> internalProvider) {
        this.internalProvider = internalProvider;
    }

    @Override
    public ServiceDiscovery get() {
        return provideServiceDiscovery(internalProvider.get());
    }

    public static ServiceDiscoveryFactory create(Provider<ServiceDiscoveryInternal> internalProvider) {
        return new ServiceDiscoveryFactory(internalProvider);
    }

    public static ServiceDiscovery provideServiceDiscovery(ServiceDiscoveryInternal serviceDiscoveryInternal) {
        // A null return from the module triggers a NullPointerException instead of reaching
        // callers.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideServiceDiscovery(serviceDiscoveryInternal));
    }
}
