/*
 * Factory that builds TtftvInlineBannerAdStorageController from one AppServices provider. get()
 * resolves that provider on each call and builds a new storage controller through newInstance.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.AppServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvInlineBannerAdStorageController_Factory implements Factory<TtftvInlineBannerAdStorageController> {
  private final Provider<AppServices> appServicesProvider;

  public TtftvInlineBannerAdStorageController_Factory(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public TtftvInlineBannerAdStorageController get() {
    // A new storage controller is constructed on each call, so get() itself does not share storage
    // between callers.
    return newInstance(appServicesProvider.get());
  }

  public static TtftvInlineBannerAdStorageController_Factory create(
      Provider<AppServices> appServicesProvider) {
    return new TtftvInlineBannerAdStorageController_Factory(appServicesProvider);
  }

  /**
   * Use this when AppServices is already resolved.
   */
  public static TtftvInlineBannerAdStorageController newInstance(AppServices appServices) {
    return new TtftvInlineBannerAdStorageController(appServices);
  }
}
