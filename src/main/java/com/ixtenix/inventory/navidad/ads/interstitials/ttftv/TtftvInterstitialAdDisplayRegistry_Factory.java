/*
 * Dagger factory for TtftvInterstitialAdDisplayRegistry. On each get it takes one storage
 * controller from its provider and builds a new registry around it.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvInterstitialAdDisplayRegistry_Factory implements Factory<TtftvInterstitialAdDisplayRegistry> {
  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider;

  public TtftvInterstitialAdDisplayRegistry_Factory(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public TtftvInterstitialAdDisplayRegistry get() {
    // The provider is asked again on every call, and a new registry is built each time.
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvInterstitialAdDisplayRegistry_Factory create(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    // Static equivalent of the constructor; returns a new factory on each call.
    return new TtftvInterstitialAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  public static TtftvInterstitialAdDisplayRegistry newInstance(
      AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
    // Direct construction; the @Ttftv.Interstitial qualifier is not enforced here.
    return new TtftvInterstitialAdDisplayRegistry(adStorageController);
  }
}
