/*
 * Supplies an Interstitial on request by taking a Loader from its provider and passing it to the
 * companion object's provideDefaultInterstitial. Both get() and the static
 * provideDefaultInterstitial follow that one path. The factory keeps no cached result, so each
 * get() repeats the lookup and the call.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.interstitial.Interstitial;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryModule_Companion_ProvideDefaultInterstitialFactory implements Factory<Interstitial> {
  private final Provider<Loader> loaderProvider;

  public InventoryModule_Companion_ProvideDefaultInterstitialFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Interstitial get() {
    return provideDefaultInterstitial(loaderProvider.get());
  }

  public static InventoryModule_Companion_ProvideDefaultInterstitialFactory create(
      Provider<Loader> loaderProvider) {
    return new InventoryModule_Companion_ProvideDefaultInterstitialFactory(loaderProvider);
  }

  public static Interstitial provideDefaultInterstitial(Loader loader) {
    // The result is returned as is, with no null check, unlike the set and mapper factories in
    // this package.
    return InventoryModule.Companion.provideDefaultInterstitial(loader);
  }
}
