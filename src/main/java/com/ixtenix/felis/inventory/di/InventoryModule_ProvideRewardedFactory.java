/*
 * Supplies a Rewarded instance by taking a Loader from its provider and passing it to
 * InventoryModule's static provideRewarded, once per get(), with no caching.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.rewarded.Rewarded;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryModule_ProvideRewardedFactory implements Factory<Rewarded> {
  private final Provider<Loader> loaderProvider;

  public InventoryModule_ProvideRewardedFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Rewarded get() {
    return provideRewarded(loaderProvider.get());
  }

  public static InventoryModule_ProvideRewardedFactory create(Provider<Loader> loaderProvider) {
    return new InventoryModule_ProvideRewardedFactory(loaderProvider);
  }

  public static Rewarded provideRewarded(Loader loader) {
    // The module's result is returned without a null check.
    return InventoryModule.provideRewarded(loader);
  }
}
