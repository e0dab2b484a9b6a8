/*
 * Supplies the AdUnitResultProcessor for DefaultInterstitialAdUnitResult through the static
 * AdDisplayComponentsModule.provideDefaultInterstitialAdUnitResultProcessor rather than through
 * AdDisplayComponentsModule.Companion, passing the matching AdStorageController. Every get() call
 * resolves the controller from its provider and calls the module method again, so the factory
 * holds no processor of its own.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultInterstitialAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> {
  /**
   * Keeping the provider rather than a controller delays resolution until get().
   */
  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideDefaultInterstitialAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultInterstitialAdUnitResult> get() {
    return provideDefaultInterstitialAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static AdDisplayComponentsModule_ProvideDefaultInterstitialAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideDefaultInterstitialAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<DefaultInterstitialAdUnitResult> provideDefaultInterstitialAdUnitResultProcessor(
      AdStorageController<DefaultInterstitialAdUnitResult> adStorageController) {
    // A null processor from the module is rejected with NullPointerException before reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideDefaultInterstitialAdUnitResultProcessor(adStorageController));
  }
}
