/*
 * Hands dagger TtftvInlineBannerAdDisplayRegistry instances, each built from the storage
 * controller the provider returns at that get() call.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvInlineBannerAdDisplayRegistry_Factory implements Factory<TtftvInlineBannerAdDisplayRegistry> {
  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  public TtftvInlineBannerAdDisplayRegistry_Factory(
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public TtftvInlineBannerAdDisplayRegistry get() {
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvInlineBannerAdDisplayRegistry_Factory create(
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider) {
    return new TtftvInlineBannerAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  public static TtftvInlineBannerAdDisplayRegistry newInstance(
      AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController) {
    return new TtftvInlineBannerAdDisplayRegistry(adStorageController);
  }
}
