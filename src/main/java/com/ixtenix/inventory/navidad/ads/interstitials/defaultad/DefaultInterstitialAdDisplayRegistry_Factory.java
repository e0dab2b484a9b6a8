/*
 * Dagger factory for DefaultInterstitialAdDisplayRegistry with a single storage-controller
 * dependency: create wraps the provider, and each get reads it and builds a new registry through
 * newInstance.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultInterstitialAdDisplayRegistry_Factory implements Factory<DefaultInterstitialAdDisplayRegistry> {
  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider;

  public DefaultInterstitialAdDisplayRegistry_Factory(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public DefaultInterstitialAdDisplayRegistry get() {
    // The provider is read on every get, so each registry receives whatever storage it yields at
    // that moment, shared or not depending on its scope.
    return newInstance(adStorageControllerProvider.get());
  }

  public static DefaultInterstitialAdDisplayRegistry_Factory create(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    return new DefaultInterstitialAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  public static DefaultInterstitialAdDisplayRegistry newInstance(
      AdStorageController<DefaultInterstitialAdUnitResult> adStorageController) {
    // Direct construction path for callers that already hold the storage controller.
    return new DefaultInterstitialAdDisplayRegistry(adStorageController);
  }
}
