/*
 * Supplies the AdUnitResultProcessor for TtftvMrecAdUnitResult by resolving the matching
 * AdStorageController and handing it to AdDisplayComponentsModule.Companion. Each call to get()
 * redoes the lookup and the module call, since the factory keeps only its provider.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideTtftvMrecAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvMrecAdUnitResult>> {
  /**
   * Deferred lookup: the controller is taken from this provider only when get() is invoked.
   */
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideTtftvMrecAdUnitResultProcessorFactory(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<TtftvMrecAdUnitResult> get() {
    return provideTtftvMrecAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static AdDisplayComponentsModule_Companion_ProvideTtftvMrecAdUnitResultProcessorFactory create(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideTtftvMrecAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  /**
   * Callable directly with a controller already in hand; a null result from the module ends in
   * NullPointerException.
   */
  public static AdUnitResultProcessor<TtftvMrecAdUnitResult> provideTtftvMrecAdUnitResultProcessor(
      AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideTtftvMrecAdUnitResultProcessor(adStorageController));
  }
}
