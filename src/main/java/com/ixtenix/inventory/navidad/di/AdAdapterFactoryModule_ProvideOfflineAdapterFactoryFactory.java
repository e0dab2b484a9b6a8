/*
 * Dagger factory producing an OfflineAdAdapterFactory from two provided inputs, an AppServices and
 * an AdAdapterFilterFactory. get() pulls both inputs fresh from their providers each time and
 * hands them to the static provide method. create() only stores the providers, so no dependency is
 * resolved until get() is called.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.offline.OfflineAdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdAdapterFactoryModule_ProvideOfflineAdapterFactoryFactory implements Factory<AdAdapterFactory> {
  /**
   * Queried anew on every get(); the provider's own scoping decides whether instances repeat.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public AdAdapterFactoryModule_ProvideOfflineAdapterFactoryFactory(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.filterFactoryProvider = filterFactoryProvider;
  }

  /**
   * No caching here: two calls give two distinct OfflineAdAdapterFactory objects.
   */
  @Override
  public AdAdapterFactory get() {
    return provideOfflineAdapterFactory(appServicesProvider.get(), filterFactoryProvider.get());
  }

  public static AdAdapterFactoryModule_ProvideOfflineAdapterFactoryFactory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new AdAdapterFactoryModule_ProvideOfflineAdapterFactoryFactory(appServicesProvider, filterFactoryProvider);
  }

  /**
   * Usable without the providers when the caller already holds both arguments; the null check
   * never fires on a constructor result.
   */
  public static AdAdapterFactory provideOfflineAdapterFactory(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    // Builds the OfflineAdAdapterFactory that the module binds into the AdAdapterFactory set.
    return Preconditions.checkNotNull(new OfflineAdAdapterFactory(appServices, filterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
