/*
 * Provides the AdUnitResultProcessor for TtftvInterstitialAdUnitResult through
 * AdDisplayComponentsModule. The factory keeps one provider of the interstitial
 * AdStorageController. get() resolves a controller from it and calls the static provide method,
 * which forwards to the module and null-checks the processor it returns. No processor is retained,
 * so each get() call goes through the provider and the module again.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvInterstitialAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> {
  /**
   * The provider is typed to the interstitial result, so a controller for another ad format cannot
   * be supplied here without a compile error.
   */
  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideTtftvInterstitialAdUnitResultProcessorFactory(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<TtftvInterstitialAdUnitResult> get() {
    return provideTtftvInterstitialAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  public static AdDisplayComponentsModule_ProvideTtftvInterstitialAdUnitResultProcessorFactory create(
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideTtftvInterstitialAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<TtftvInterstitialAdUnitResult> provideTtftvInterstitialAdUnitResultProcessor(
      AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideTtftvInterstitialAdUnitResultProcessor(adStorageController));
  }
}
