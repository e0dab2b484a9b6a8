/*
 * Creates AdAdapterRegistryImpl instances for dagger from four providers: application services,
 * the set of adapter factories, the default (external) factory and the rtb factory. get() reads
 * every provider again on each call and passes the values to newInstance. Each get() therefore
 * builds a new registry with its own missing-adapter log state. create() only wraps the providers.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class AdAdapterRegistryImpl_Factory implements Factory<AdAdapterRegistryImpl> {
  private final Provider<AppServices> appServicesProvider;

  private final Provider<Set<AdAdapterFactory>> factoriesProvider;

  private final Provider<AdAdapterFactory> defaultFactoryProvider;

  private final Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider;

  public AdAdapterRegistryImpl_Factory(Provider<AppServices> appServicesProvider,
      Provider<Set<AdAdapterFactory>> factoriesProvider,
      Provider<AdAdapterFactory> defaultFactoryProvider,
      Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.factoriesProvider = factoriesProvider;
    this.defaultFactoryProvider = defaultFactoryProvider;
    this.rtbAdAdapterFactoryProvider = rtbAdAdapterFactoryProvider;
  }

  @Override
  public AdAdapterRegistryImpl get() {
    // Providers are resolved in constructor argument order, and no instance is cached here.
    return newInstance(appServicesProvider.get(), factoriesProvider.get(), defaultFactoryProvider.get(), rtbAdAdapterFactoryProvider.get());
  }

  public static AdAdapterRegistryImpl_Factory create(
      Provider<AppServices> appServicesProvider,
      Provider<Set<AdAdapterFactory>> factoriesProvider,
      Provider<AdAdapterFactory> defaultFactoryProvider,
      Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider) {
    return new AdAdapterRegistryImpl_Factory(appServicesProvider, factoriesProvider, defaultFactoryProvider, rtbAdAdapterFactoryProvider);
  }

  /**
   * Builds a registry directly from ready values, bypassing the providers; get() goes through this
   * method.
   */
  public static AdAdapterRegistryImpl newInstance(AppServices appServices,
      Set<AdAdapterFactory> factories, AdAdapterFactory defaultFactory,
      AdAdapterFactory rtbAdAdapterFactory) {
    return new AdAdapterRegistryImpl(appServices, factories, defaultFactory, rtbAdAdapterFactory);
  }
}
