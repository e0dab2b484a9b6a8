/*
 * Supplies the default interstitial storage controller through Dagger's Factory interface. It
 * needs no dependencies, so create() hands back one shared factory from a holder class. Each get()
 * delegates to the static provide method, which constructs a new
 * DefaultInterstitialAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdStorageController;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideDefaultInterstitialAdStorageControllerFactory implements Factory<AdStorageController<DefaultInterstitialAdUnitResult>> {
  @Override
  public AdStorageController<DefaultInterstitialAdUnitResult> get() {
    return provideDefaultInterstitialAdStorageController();
  }

  public static AdStorageModule_ProvideDefaultInterstitialAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultInterstitialAdUnitResult> provideDefaultInterstitialAdStorageController(
      ) {
    // Throws on null, so get() never hands out null.
    return Preconditions.checkNotNull(new DefaultInterstitialAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this nested class once, on first access from create(), so the single
   * factory is built lazily and every create() call returns that same object.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideDefaultInterstitialAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideDefaultInterstitialAdStorageControllerFactory();
  }
}
