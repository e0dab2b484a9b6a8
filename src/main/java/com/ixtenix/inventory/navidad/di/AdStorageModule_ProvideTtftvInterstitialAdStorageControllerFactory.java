/*
 * Supplies the Ttftv interstitial storage controller through Dagger's Factory interface. Unlike
 * the Ttftv banner factories it takes no AppServices, so the factory has no state. create()
 * returns one shared instance, and get() calls the static provide method to construct a new
 * TtftvInterstitialAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdStorageController;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideTtftvInterstitialAdStorageControllerFactory implements Factory<AdStorageController<TtftvInterstitialAdUnitResult>> {
  @Override
  public AdStorageController<TtftvInterstitialAdUnitResult> get() {
    return provideTtftvInterstitialAdStorageController();
  }

  public static AdStorageModule_ProvideTtftvInterstitialAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<TtftvInterstitialAdUnitResult> provideTtftvInterstitialAdStorageController(
      ) {
    // Throws on null, so injection never receives null.
    return Preconditions.checkNotNull(new TtftvInterstitialAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder once, when create() first reads INSTANCE, so the shared
   * factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideTtftvInterstitialAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideTtftvInterstitialAdStorageControllerFactory();
  }
}
