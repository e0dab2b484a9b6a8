/*
 * Dagger factory for DefaultRewardedAdDisplayRegistry that holds one provider for the rewarded
 * storage controller and resolves it each time get is called.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRewardedAdDisplayRegistry_Factory implements Factory<DefaultRewardedAdDisplayRegistry> {
  /**
   * Holds the provider rather than the controller, so the controller is only resolved when get
   * runs.
   */
  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider;

  public DefaultRewardedAdDisplayRegistry_Factory(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public DefaultRewardedAdDisplayRegistry get() {
    // Each call asks the provider again and returns a new registry. Whether the storage controller
    // is shared between registries depends on what the provider returns.
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultRewardedAdDisplayRegistry_Factory create(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    return new DefaultRewardedAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  /**
   * Direct construction path for callers that already hold the rewarded storage controller.
   */
  public static DefaultRewardedAdDisplayRegistry newInstance(
      AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
    return new DefaultRewardedAdDisplayRegistry(adStorageController);
  }
}
