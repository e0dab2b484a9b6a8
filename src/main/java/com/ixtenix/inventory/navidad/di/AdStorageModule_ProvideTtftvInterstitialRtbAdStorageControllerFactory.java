/*
 * Supplies the RTB Ttftv interstitial storage controller through Dagger's Factory interface,
 * constructing the same TtftvInterstitialAdStorageController class as the non-RTB Ttftv
 * interstitial factory. create() returns one shared, stateless factory, and every get() builds a
 * separate controller through the static provide method.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdStorageController;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideTtftvInterstitialRtbAdStorageControllerFactory implements Factory<AdStorageController<TtftvInterstitialAdUnitResult>> {
  @Override
  public AdStorageController<TtftvInterstitialAdUnitResult> get() {
    return provideTtftvInterstitialRtbAdStorageController();
  }

  public static AdStorageModule_ProvideTtftvInterstitialRtbAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<TtftvInterstitialAdUnitResult> provideTtftvInterstitialRtbAdStorageController(
      ) {
    // A null controller triggers an immediate NullPointerException here.
    return Preconditions.checkNotNull(new TtftvInterstitialAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This nested holder defers creating INSTANCE until create() first runs, and class
   * initialization happens only once, so the object is never replaced.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideTtftvInterstitialRtbAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideTtftvInterstitialRtbAdStorageControllerFactory();
  }
}
