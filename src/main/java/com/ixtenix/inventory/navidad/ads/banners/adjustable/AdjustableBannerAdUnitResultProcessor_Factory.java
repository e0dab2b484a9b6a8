/*
 * Dagger factory for AdjustableBannerAdUnitResultProcessor. Each get() resolves the storage
 * controller from the provider and constructs a new processor through newInstance.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustableBannerAdUnitResultProcessor_Factory implements Factory<AdjustableBannerAdUnitResultProcessor> {
  /**
   * The provider is resolved only inside get(), so every processor receives whatever storage
   * controller the binding yields at that moment.
   */
  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  public AdjustableBannerAdUnitResultProcessor_Factory(Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdjustableBannerAdUnitResultProcessor get() {
    return newInstance(adStorageControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AdjustableBannerAdUnitResultProcessor_Factory create(Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    return new AdjustableBannerAdUnitResultProcessor_Factory(adStorageControllerProvider);
  }

  /**
   * Builds a processor directly from a resolved storage controller.
   */
  public static AdjustableBannerAdUnitResultProcessor newInstance(
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController) {
    return new AdjustableBannerAdUnitResultProcessor(adStorageController);
  }
}
