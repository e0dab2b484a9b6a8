/*
 * Dagger factory for AdjustableBannerAdDisplayRegistry. Each get() asks the single provider for a
 * storage controller and passes it to newInstance, producing a new registry every time.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustableBannerAdDisplayRegistry_Factory implements Factory<AdjustableBannerAdDisplayRegistry> {
  /**
   * The provider is resolved only in get(), not when the factory is built.
   */
  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  public AdjustableBannerAdDisplayRegistry_Factory(Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdjustableBannerAdDisplayRegistry get() {
    return newInstance(adStorageControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AdjustableBannerAdDisplayRegistry_Factory create(Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    return new AdjustableBannerAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  /**
   * Builds a registry directly from an already-resolved storage controller.
   */
  public static AdjustableBannerAdDisplayRegistry newInstance(
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController) {
    return new AdjustableBannerAdDisplayRegistry(adStorageController);
  }
}
