/*
 * Provides the AdUnitResultProcessor for TtftvInterstitialAdUnitResult, obtained from
 * AdDisplayComponentsModule.Companion given the AdStorageController for that same result type.
 * With no stored instance, each get() call fetches the controller from the provider and requests a
 * new processor from the module method.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideTtftvInterstitialAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> {
  /**
   * The controller's type argument fixes which result type the produced processor handles.
   */
  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideTtftvInterstitialAdUnitResultProcessorFactory(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<TtftvInterstitialAdUnitResult> get() {
    return provideTtftvInterstitialAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static AdDisplayComponentsModule_Companion_ProvideTtftvInterstitialAdUnitResultProcessorFactory create(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideTtftvInterstitialAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<TtftvInterstitialAdUnitResult> provideTtftvInterstitialAdUnitResultProcessor(
      AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
    // Null is not allowed back from the module method; if returned, a NullPointerException is
    // thrown instead.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideTtftvInterstitialAdUnitResultProcessor(adStorageController));
  }
}
