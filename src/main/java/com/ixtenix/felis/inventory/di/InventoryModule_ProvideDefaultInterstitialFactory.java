/*
 * Supplies an Interstitial by taking a Loader from its provider and passing it to
 * InventoryModule's static provideDefaultInterstitial rather than a companion object. get() and
 * the static method share that path, and nothing is cached between calls.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.interstitial.Interstitial;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryModule_ProvideDefaultInterstitialFactory implements Factory<Interstitial> {
  private final Provider<Loader> loaderProvider;

  public InventoryModule_ProvideDefaultInterstitialFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Interstitial get() {
    return provideDefaultInterstitial(loaderProvider.get());
  }

  public static InventoryModule_ProvideDefaultInterstitialFactory create(
      Provider<Loader> loaderProvider) {
    return new InventoryModule_ProvideDefaultInterstitialFactory(loaderProvider);
  }

  public static Interstitial provideDefaultInterstitial(Loader loader) {
    // No null check is applied to the returned value.
    return InventoryModule.provideDefaultInterstitial(loader);
  }
}
