/*
 * Dagger factory for DefaultBannerAdDisplayRegistry. It holds a provider for the banner storage
 * controller and resolves it each time get() builds a new registry.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBannerAdDisplayRegistry_Factory implements Factory<DefaultBannerAdDisplayRegistry> {
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  public DefaultBannerAdDisplayRegistry_Factory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * Calls the provider on each invocation, so each registry gets whatever instance the storage
   * binding supplies at that moment.
   */
  @Override
  public DefaultBannerAdDisplayRegistry get() {
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultBannerAdDisplayRegistry_Factory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    return new DefaultBannerAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  /**
   * Builds the registry directly from an already-resolved storage controller, without going
   * through a provider.
   */
  public static DefaultBannerAdDisplayRegistry newInstance(
      AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
    return new DefaultBannerAdDisplayRegistry(adStorageController);
  }
}
