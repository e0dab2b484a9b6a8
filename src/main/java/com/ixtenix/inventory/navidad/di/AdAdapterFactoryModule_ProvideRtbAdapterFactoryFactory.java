/*
 * Dagger factory yielding an RtbAdAdapterFactory built from an AppServices and an
 * AdAdapterFilterFactory. Both come from providers resolved at each get(), which forwards them to
 * the static provide method. create() wraps the providers without touching them, deferring all
 * resolution to get().
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdAdapterFactoryModule_ProvideRtbAdapterFactoryFactory implements Factory<AdAdapterFactory> {
  /**
   * Consulted on every get(), so sharing of AppServices rests on this provider's scope.
   */
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public AdAdapterFactoryModule_ProvideRtbAdapterFactoryFactory(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.filterFactoryProvider = filterFactoryProvider;
  }

  /**
   * Returns a fresh RtbAdAdapterFactory each time; nothing is kept between calls.
   */
  @Override
  public AdAdapterFactory get() {
    return provideRtbAdapterFactory(appServicesProvider.get(), filterFactoryProvider.get());
  }

  public static AdAdapterFactoryModule_ProvideRtbAdapterFactoryFactory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new AdAdapterFactoryModule_ProvideRtbAdapterFactoryFactory(appServicesProvider, filterFactoryProvider);
  }

  /**
   * Public and static so it can be invoked with concrete arguments directly; the null check is
   * always satisfied by the new object.
   */
  public static AdAdapterFactory provideRtbAdapterFactory(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    // Builds the RtbAdAdapterFactory that the module binds as the RTB AdAdapterFactory.
    return Preconditions.checkNotNull(new RtbAdAdapterFactory(appServices, filterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
