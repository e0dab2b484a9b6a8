/*
 * Supplies the RTB default interstitial storage controller through Dagger's Factory interface. It
 * builds the same DefaultInterstitialAdStorageController class as the non-RTB default interstitial
 * factory, but under its own factory. The factory holds no state, so create() returns one shared
 * instance, while each get() constructs a new controller.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdStorageController;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideDefaultInterstitialRtbAdStorageControllerFactory implements Factory<AdStorageController<DefaultInterstitialAdUnitResult>> {
  @Override
  public AdStorageController<DefaultInterstitialAdUnitResult> get() {
    return provideDefaultInterstitialRtbAdStorageController();
  }

  public static AdStorageModule_ProvideDefaultInterstitialRtbAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultInterstitialAdUnitResult> provideDefaultInterstitialRtbAdStorageController(
      ) {
    // A null fails fast here instead of reaching the code that injects the controller.
    return Preconditions.checkNotNull(new DefaultInterstitialAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Uses the holder idiom: the JVM builds INSTANCE when create() first touches this class, and
   * does so only once.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideDefaultInterstitialRtbAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideDefaultInterstitialRtbAdStorageControllerFactory();
  }
}
