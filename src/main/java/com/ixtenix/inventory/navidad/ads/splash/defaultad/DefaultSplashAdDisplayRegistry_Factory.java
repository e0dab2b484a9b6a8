/*
 * Builds DefaultSplashAdDisplayRegistry instances from a single storage-controller provider. get
 * resolves that provider on every call and builds a new registry with newInstance.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSplashAdDisplayRegistry_Factory implements Factory<DefaultSplashAdDisplayRegistry> {
  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider;

  public DefaultSplashAdDisplayRegistry_Factory(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public DefaultSplashAdDisplayRegistry get() {
    // A new registry each call. Whether it shares storage with other objects depends on the
    // provider's binding.
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultSplashAdDisplayRegistry_Factory create(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    return new DefaultSplashAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  /**
   * Builds a registry directly from a storage controller that is already resolved.
   */
  public static DefaultSplashAdDisplayRegistry newInstance(
      AdStorageController<DefaultSplashAdUnitResult> adStorageController) {
    return new DefaultSplashAdDisplayRegistry(adStorageController);
  }
}
