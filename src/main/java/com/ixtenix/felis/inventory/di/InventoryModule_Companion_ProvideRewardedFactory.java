/*
 * Supplies a Rewarded instance by taking a Loader from its provider and passing it to the
 * companion object's provideRewarded, repeating both steps on every get() because nothing is
 * cached.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.rewarded.Rewarded;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryModule_Companion_ProvideRewardedFactory implements Factory<Rewarded> {
  private final Provider<Loader> loaderProvider;

  public InventoryModule_Companion_ProvideRewardedFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Rewarded get() {
    return provideRewarded(loaderProvider.get());
  }

  public static InventoryModule_Companion_ProvideRewardedFactory create(
      Provider<Loader> loaderProvider) {
    return new InventoryModule_Companion_ProvideRewardedFactory(loaderProvider);
  }

  public static Rewarded provideRewarded(Loader loader) {
    // Returned unchanged, with no null check applied.
    return InventoryModule.Companion.provideRewarded(loader);
  }
}
