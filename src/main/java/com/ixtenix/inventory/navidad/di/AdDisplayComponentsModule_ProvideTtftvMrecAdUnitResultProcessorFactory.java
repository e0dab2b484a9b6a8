/*
 * Makes the AdUnitResultProcessor for TtftvMrecAdUnitResult available for injection. A provider of
 * the MREC AdStorageController is stored when the factory is built. get() resolves it and passes
 * the controller to the static provide method, which delegates to AdDisplayComponentsModule and
 * throws if the module yields null. Each get() call repeats this, since the factory keeps no
 * result.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvMrecAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvMrecAdUnitResult>> {
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideTtftvMrecAdUnitResultProcessorFactory(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<TtftvMrecAdUnitResult> get() {
    return provideTtftvMrecAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, this creates a new factory on every call, unlike the
   * holder-backed factories that need no providers.
   */
  public static AdDisplayComponentsModule_ProvideTtftvMrecAdUnitResultProcessorFactory create(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideTtftvMrecAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<TtftvMrecAdUnitResult> provideTtftvMrecAdUnitResultProcessor(
      AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideTtftvMrecAdUnitResultProcessor(adStorageController));
  }
}
