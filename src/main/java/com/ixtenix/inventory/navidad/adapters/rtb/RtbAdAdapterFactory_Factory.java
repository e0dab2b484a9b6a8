/*
 * Dagger factory that supplies RtbAdAdapterFactory instances. get asks both providers for a value
 * on every call and passes them to newInstance, so each call yields a new factory object; create
 * only stores the providers and builds nothing yet.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RtbAdAdapterFactory_Factory implements Factory<RtbAdAdapterFactory> {
  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdAdapterFilterFactory> filterFactoryProvider;

  public RtbAdAdapterFactory_Factory(Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    this.appServicesProvider = appServicesProvider;
    this.filterFactoryProvider = filterFactoryProvider;
  }

  @Override
  public RtbAdAdapterFactory get() {
    return newInstance(appServicesProvider.get(), filterFactoryProvider.get());
  }

  public static RtbAdAdapterFactory_Factory create(
      Provider<AppServices> appServicesProvider,
      Provider<AdAdapterFilterFactory> filterFactoryProvider) {
    return new RtbAdAdapterFactory_Factory(appServicesProvider, filterFactoryProvider);
  }

  /**
   * Builds directly from dependencies the caller already holds, without going through the
   * providers.
   */
  public static RtbAdAdapterFactory newInstance(AppServices appServices,
      AdAdapterFilterFactory filterFactory) {
    return new RtbAdAdapterFactory(appServices, filterFactory);
  }
}
