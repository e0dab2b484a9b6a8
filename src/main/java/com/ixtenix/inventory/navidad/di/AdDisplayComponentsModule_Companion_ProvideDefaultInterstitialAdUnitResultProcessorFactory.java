/*
 * Supplies the AdUnitResultProcessor for DefaultInterstitialAdUnitResult by handing the matching
 * AdStorageController to AdDisplayComponentsModule.Companion. Each get() call resolves the storage
 * controller from its provider and asks the module for a processor again, keeping no instance
 * itself, so whether callers share one processor depends on the module method and the provider.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideDefaultInterstitialAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> {
  /**
   * The processor's type parameter has to match the storage controller's, so the controller must
   * hold DefaultInterstitialAdUnitResult entries.
   */
  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideDefaultInterstitialAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultInterstitialAdUnitResult> get() {
    return provideDefaultInterstitialAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static AdDisplayComponentsModule_Companion_ProvideDefaultInterstitialAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideDefaultInterstitialAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<DefaultInterstitialAdUnitResult> provideDefaultInterstitialAdUnitResultProcessor(
      AdStorageController<DefaultInterstitialAdUnitResult> adStorageController) {
    // A null processor from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideDefaultInterstitialAdUnitResultProcessor(adStorageController));
  }
}
