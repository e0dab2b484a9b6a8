/*
 * Dagger factory for DefaultBannerAdUnitResultProcessor. It keeps a provider for the
 * default-banner storage controller and resolves it each time get() builds a processor.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBannerAdUnitResultProcessor_Factory implements Factory<DefaultBannerAdUnitResultProcessor> {
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  public DefaultBannerAdUnitResultProcessor_Factory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * Returns a new processor per call. Whether processors share storage depends on the instance the
   * storage provider returns.
   */
  @Override
  public DefaultBannerAdUnitResultProcessor get() {
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultBannerAdUnitResultProcessor_Factory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    return new DefaultBannerAdUnitResultProcessor_Factory(adStorageControllerProvider);
  }

  /**
   * Builds the processor directly from an already-resolved storage controller.
   */
  public static DefaultBannerAdUnitResultProcessor newInstance(
      AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
    return new DefaultBannerAdUnitResultProcessor(adStorageController);
  }
}
