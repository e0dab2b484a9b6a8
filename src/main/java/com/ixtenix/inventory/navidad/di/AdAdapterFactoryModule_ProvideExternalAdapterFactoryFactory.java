/*
 * Dagger factory that builds an ExternalAdAdapterFactory from an AppServices and an
 * AdAdapterFilterFactory supplied by two providers. get() asks both providers on every call and
 * passes the results to the static provide method, so each call yields a new
 * ExternalAdAdapterFactory. create() is the static entry point that wraps the two providers.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.external.ExternalAdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdAdapterFactoryModule_ProvideExternalAdapterFactoryFactory implements Factory<AdAdapterFactory> {
  /**
   * Read on each get(); whether the same AppServices comes back every time depends on how this
   * provider is scoped.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public AdAdapterFactoryModule_ProvideExternalAdapterFactoryFactory(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.filterFactoryProvider = filterFactoryProvider;
  }

  /**
   * Builds a new object per call; nothing here caches the result.
   */
  @Override
  public AdAdapterFactory get() {
    return provideExternalAdapterFactory(appServicesProvider.get(), filterFactoryProvider.get());
  }

  public static AdAdapterFactoryModule_ProvideExternalAdapterFactoryFactory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new AdAdapterFactoryModule_ProvideExternalAdapterFactoryFactory(appServicesProvider, filterFactoryProvider);
  }

  /**
   * Static, so it can be called directly with ready-made arguments instead of the providers. The
   * null check cannot fail, since a constructor expression never yields null.
   */
  public static AdAdapterFactory provideExternalAdapterFactory(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    // Builds the ExternalAdAdapterFactory that the module binds as the external AdAdapterFactory.
    return Preconditions.checkNotNull(new ExternalAdAdapterFactory(appServices, filterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
