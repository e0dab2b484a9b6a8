/*
 * Dagger factory for AdjustableBannerAdStorageController. Each get() resolves AppServices from the
 * provider and builds a new storage controller via newInstance.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.AppServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustableBannerAdStorageController_Factory implements Factory<AdjustableBannerAdStorageController> {
  private final Provider<AppServices> appServicesProvider;

  public AdjustableBannerAdStorageController_Factory(Provider<AppServices> appServicesProvider) {
    // The provider is stored but not called, so AppServices is resolved only when get() runs.
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdjustableBannerAdStorageController get() {
    return newInstance(appServicesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AdjustableBannerAdStorageController_Factory create(Provider<AppServices> appServicesProvider) {
    return new AdjustableBannerAdStorageController_Factory(appServicesProvider);
  }

  /**
   * Builds a storage controller straight from a resolved AppServices.
   */
  public static AdjustableBannerAdStorageController newInstance(AppServices appServices) {
    return new AdjustableBannerAdStorageController(appServices);
  }
}
