/*
 * Builds TtftvBannerAdStorageController instances for dagger. get() asks the AppServices provider
 * for a value on every call and hands it to newInstance, which calls the injected constructor. The
 * static create and newInstance let callers skip holding a factory or a provider.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.AppServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvBannerAdStorageController_Factory implements Factory<TtftvBannerAdStorageController> {
  private final Provider<AppServices> appServicesProvider;

  public TtftvBannerAdStorageController_Factory(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public TtftvBannerAdStorageController get() {
    return newInstance(appServicesProvider.get());
  }

  public static TtftvBannerAdStorageController_Factory create(
      Provider<AppServices> appServicesProvider) {
    return new TtftvBannerAdStorageController_Factory(appServicesProvider);
  }

  public static TtftvBannerAdStorageController newInstance(AppServices appServices) {
    return new TtftvBannerAdStorageController(appServices);
  }
}
