/*
 * Dagger factory for DefaultBannerAdStorageController. It stores an AppServices provider, resolves
 * it on each get(), and constructs a new storage controller through newInstance.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.AppServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBannerAdStorageController_Factory implements Factory<DefaultBannerAdStorageController> {
  private final Provider<AppServices> appServicesProvider;

  public DefaultBannerAdStorageController_Factory(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  /**
   * Each call builds a separate storage controller with its own comparator. Whether one instance
   * is shared across the default-banner classes depends on how this factory is scoped where it is
   * wired.
   */
  @Override
  public DefaultBannerAdStorageController get() {
    return newInstance(appServicesProvider.get());
  }

  public static DefaultBannerAdStorageController_Factory create(
      Provider<AppServices> appServicesProvider) {
    return new DefaultBannerAdStorageController_Factory(appServicesProvider);
  }

  public static DefaultBannerAdStorageController newInstance(AppServices appServices) {
    return new DefaultBannerAdStorageController(appServices);
  }
}
