/*
 * Supplies the set of AdAdapterFactory objects to the dependency graph by passing an AppServices
 * and an AdAdapterFilterFactory, taken from providers, to AdAdapterFactoryModule.Companion.
 * Nothing is cached here: each get() call fetches both dependencies and invokes the module method
 * again.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class AdAdapterFactoryModule_Companion_ProvideModuleAdAdapterFactoriesFactory implements Factory<Set<AdAdapterFactory>> {
  /**
   * Providers are kept rather than their values so dependencies are resolved at each get(), not at
   * construction.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public AdAdapterFactoryModule_Companion_ProvideModuleAdAdapterFactoriesFactory(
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
   * Static entry point equivalent to the constructor.
   */
  public static AdAdapterFactoryModule_Companion_ProvideModuleAdAdapterFactoriesFactory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new AdAdapterFactoryModule_Companion_ProvideModuleAdAdapterFactoriesFactory(appServicesProvider, filterFactoryProvider);
  }

  public static Set<AdAdapterFactory> provideModuleAdAdapterFactories(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    // A null set from the module method throws NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(AdAdapterFactoryModule.Companion.provideModuleAdAdapterFactories(appServices, filterFactory));
  }
}
