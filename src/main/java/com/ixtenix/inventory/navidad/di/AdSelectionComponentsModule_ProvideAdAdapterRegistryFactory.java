/*
 * Supplies the AdAdapterRegistry as a Dagger Factory by constructing AdAdapterRegistryImpl
 * directly from four dependencies. These are the app services, a set of adapter factories, a
 * default factory and an RTB adapter factory. Each get() reads all four providers and builds a new
 * registry, which is then null-checked.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistryImpl;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class AdSelectionComponentsModule_ProvideAdAdapterRegistryFactory implements Factory<AdAdapterRegistry> {
  private final Provider<AppServices> appServicesProvider;

  /**
   * A Set of adapter factories, whose contents come from the surrounding dependency graph and are
   * passed to the registry unchanged.
   */
  private final Provider<Set<AdAdapterFactory>> factoriesProvider;

  /**
   * Has the same type as rtbAdAdapterFactoryProvider. Only argument position keeps the default and
   * RTB factories apart in the constructor, create(), get() and the registry constructor.
   */
  private final Provider<AdAdapterFactory> defaultFactoryProvider;

  private final Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider;

  public AdSelectionComponentsModule_ProvideAdAdapterRegistryFactory(
      Provider<AppServices> appServicesProvider, Provider<Set<AdAdapterFactory>> factoriesProvider,
      Provider<AdAdapterFactory> defaultFactoryProvider,
      Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.factoriesProvider = factoriesProvider;
    this.defaultFactoryProvider = defaultFactoryProvider;
    this.rtbAdAdapterFactoryProvider = rtbAdAdapterFactoryProvider;
  }

  @Override
  public AdAdapterRegistry get() {
    // Nothing is cached here, so two calls build two separate registries unless a surrounding
    // scope wraps this factory.
    return provideAdAdapterRegistry(appServicesProvider.get(), factoriesProvider.get(), defaultFactoryProvider.get(), rtbAdAdapterFactoryProvider.get());
  }

  public static AdSelectionComponentsModule_ProvideAdAdapterRegistryFactory create(
      Provider<AppServices> appServicesProvider, Provider<Set<AdAdapterFactory>> factoriesProvider,
      Provider<AdAdapterFactory> defaultFactoryProvider,
      Provider<AdAdapterFactory> rtbAdAdapterFactoryProvider) {
    return new AdSelectionComponentsModule_ProvideAdAdapterRegistryFactory(appServicesProvider, factoriesProvider, defaultFactoryProvider, rtbAdAdapterFactoryProvider);
  }

  /**
   * A constructor call never yields null, so the checkNotNull wrapper cannot throw on this path.
   * The argument values reach the registry unchecked.
   */
  public static AdAdapterRegistry provideAdAdapterRegistry(AppServices appServices,
      Set<AdAdapterFactory> factories, AdAdapterFactory defaultFactory,
      AdAdapterFactory rtbAdAdapterFactory) {
    // Builds the AdAdapterRegistryImpl that the module binds as AdAdapterRegistry.
    return Preconditions.checkNotNull(new AdAdapterRegistryImpl(appServices, factories, defaultFactory, rtbAdAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
