/*
 * Supplies TtftvBannerAdUnitResultProcessor instances to dagger. On each get() call it pulls a
 * storage controller from the held provider and passes it to the processor constructor.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvBannerAdUnitResultProcessor_Factory implements Factory<TtftvBannerAdUnitResultProcessor> {
  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

  public TtftvBannerAdUnitResultProcessor_Factory(
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public TtftvBannerAdUnitResultProcessor get() {
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvBannerAdUnitResultProcessor_Factory create(
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider) {
    return new TtftvBannerAdUnitResultProcessor_Factory(adStorageControllerProvider);
  }

  public static TtftvBannerAdUnitResultProcessor newInstance(
      AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
    return new TtftvBannerAdUnitResultProcessor(adStorageController);
  }
}
