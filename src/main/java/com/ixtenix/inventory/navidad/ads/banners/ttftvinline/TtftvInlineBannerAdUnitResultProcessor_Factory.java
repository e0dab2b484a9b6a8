/*
 * Factory that builds TtftvInlineBannerAdUnitResultProcessor from a provider of inline banner
 * storage. get() resolves the provider and passes the storage to newInstance, which calls the
 * processor constructor.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvInlineBannerAdUnitResultProcessor_Factory implements Factory<TtftvInlineBannerAdUnitResultProcessor> {
  /**
   * Holds the provider for the inline banner storage, which is resolved each time get() is called.
   */
  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  public TtftvInlineBannerAdUnitResultProcessor_Factory(
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public TtftvInlineBannerAdUnitResultProcessor get() {
    // Each call builds a new processor. The storage instance it receives depends on how the
    // provider is bound.
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvInlineBannerAdUnitResultProcessor_Factory create(
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider) {
    return new TtftvInlineBannerAdUnitResultProcessor_Factory(adStorageControllerProvider);
  }

  /**
   * Builds a processor directly from a storage controller that is already resolved.
   */
  public static TtftvInlineBannerAdUnitResultProcessor newInstance(
      AdStorageController<TtftvInlineBannerAdUnitResult> storageController) {
    return new TtftvInlineBannerAdUnitResultProcessor(storageController);
  }
}
