/*
 * Supplies the set of AdAdapterFactory objects to the dependency graph, built by the static
 * AdAdapterFactoryModule.provideModuleAdAdapterFactories from an AppServices and an
 * AdAdapterFilterFactory. Each get() call draws both from their providers and builds a new result,
 * so any sharing comes from the providers' scoping.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory implements Factory<Set<AdAdapterFactory>> {
  /**
   * Holding providers defers resolving each dependency until get() runs.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.filterFactoryProvider = filterFactoryProvider;
  }

  @Override
  public Set<AdAdapterFactory> get() {
    return provideModuleAdAdapterFactories(appServicesProvider.get(), filterFactoryProvider.get());
  }

  /**
   * Same as the constructor.
   */
  public static AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory(appServicesProvider, filterFactoryProvider);
  }

  /**
   * Callable without a factory instance, for supplying the set from already resolved arguments; a
   * null result is rejected with NullPointerException.
   */
  public static Set<AdAdapterFactory> provideModuleAdAdapterFactories(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    return Preconditions.checkNotNullFromProvides(AdAdapterFactoryModule.provideModuleAdAdapterFactories(appServices, filterFactory));
  }
}
