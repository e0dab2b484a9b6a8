/*
 * Supplies an AdUnitResultProcessor for DefaultNativeAdUnitResult by delegating to
 * AdDisplayComponentsModule. A provider of the matching AdStorageController is stored at
 * construction, either directly or through create. get() pulls a controller from that provider and
 * hands it to the static provide method, which calls the module and rejects a null result. Nothing
 * is cached here, so every get() call asks the provider again and repeats the module call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultNativeAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultNativeAdUnitResult>> {
  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideDefaultNativeAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultNativeAdUnitResult> get() {
    return provideDefaultNativeAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  public static AdDisplayComponentsModule_ProvideDefaultNativeAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideDefaultNativeAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<DefaultNativeAdUnitResult> provideDefaultNativeAdUnitResultProcessor(
      AdStorageController<DefaultNativeAdUnitResult> adStorageController) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null processor.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideDefaultNativeAdUnitResultProcessor(adStorageController));
  }
}
