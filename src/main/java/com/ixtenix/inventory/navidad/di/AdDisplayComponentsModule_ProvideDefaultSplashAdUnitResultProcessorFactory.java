/*
 * Wires a DefaultSplashAdUnitResult processor into the dependency graph. Construction only records
 * a provider of the splash AdStorageController. get() then resolves that controller and runs it
 * through the static provide method, which asks AdDisplayComponentsModule for the processor and
 * fails fast on null. The factory holds no state beyond the provider, so repeated get() calls
 * repeat both steps.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultSplashAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultSplashAdUnitResult>> {
  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideDefaultSplashAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultSplashAdUnitResult> get() {
    return provideDefaultSplashAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  public static AdDisplayComponentsModule_ProvideDefaultSplashAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideDefaultSplashAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  /**
   * Being static, this method lets the same null-checked module call be made with a controller
   * already in hand, without creating a factory.
   */
  public static AdUnitResultProcessor<DefaultSplashAdUnitResult> provideDefaultSplashAdUnitResultProcessor(
      AdStorageController<DefaultSplashAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideDefaultSplashAdUnitResultProcessor(adStorageController));
  }
}
