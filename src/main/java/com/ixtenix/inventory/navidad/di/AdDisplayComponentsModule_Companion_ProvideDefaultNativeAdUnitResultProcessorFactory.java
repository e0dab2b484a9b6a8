/*
 * Provides the AdUnitResultProcessor for DefaultNativeAdUnitResult, built by
 * AdDisplayComponentsModule.Companion from the AdStorageController of the same result type.
 * Nothing is stored besides the provider, so each get() call resolves the controller and asks the
 * module for a processor anew.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideDefaultNativeAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultNativeAdUnitResult>> {
  /**
   * Kept as a provider so the controller is looked up at each get(), not when this factory is
   * built.
   */
  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideDefaultNativeAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultNativeAdUnitResult> get() {
    return provideDefaultNativeAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  public static AdDisplayComponentsModule_Companion_ProvideDefaultNativeAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideDefaultNativeAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  /**
   * Also usable directly with a resolved controller; the module's return value is checked and a
   * null one raises NullPointerException.
   */
  public static AdUnitResultProcessor<DefaultNativeAdUnitResult> provideDefaultNativeAdUnitResultProcessor(
      AdStorageController<DefaultNativeAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideDefaultNativeAdUnitResultProcessor(adStorageController));
  }
}
