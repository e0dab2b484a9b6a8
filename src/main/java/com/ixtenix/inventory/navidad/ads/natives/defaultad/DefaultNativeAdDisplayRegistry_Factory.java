/*
 * Dagger factory for DefaultNativeAdDisplayRegistry, holding one storage-controller provider. get
 * resolves that provider on each call and passes the value to newInstance, which invokes the
 * injected constructor.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultNativeAdDisplayRegistry_Factory implements Factory<DefaultNativeAdDisplayRegistry> {
  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider;

  public DefaultNativeAdDisplayRegistry_Factory(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public DefaultNativeAdDisplayRegistry get() {
    // Builds a new registry every time get is called.
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultNativeAdDisplayRegistry_Factory create(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    return new DefaultNativeAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  /**
   * Constructs the registry from a storage controller that is already resolved, skipping the
   * provider.
   */
  public static DefaultNativeAdDisplayRegistry newInstance(
      AdStorageController<DefaultNativeAdUnitResult> adStorageController) {
    return new DefaultNativeAdDisplayRegistry(adStorageController);
  }
}
