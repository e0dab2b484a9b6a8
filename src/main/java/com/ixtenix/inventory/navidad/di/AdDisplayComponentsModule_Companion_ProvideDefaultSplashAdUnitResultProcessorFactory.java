/*
 * Makes the AdUnitResultProcessor for DefaultSplashAdUnitResult available by feeding the splash
 * AdStorageController, drawn from its provider, into AdDisplayComponentsModule.Companion. Each
 * get() call performs the lookup and the module call again, since no result is retained here.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideDefaultSplashAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultSplashAdUnitResult>> {
  /**
   * Resolved lazily: construction only records the provider, and the controller is obtained when
   * get() runs.
   */
  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideDefaultSplashAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultSplashAdUnitResult> get() {
    return provideDefaultSplashAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static AdDisplayComponentsModule_Companion_ProvideDefaultSplashAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideDefaultSplashAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  /**
   * Works without a factory instance for an already obtained controller; a null processor from the
   * module is rejected with NullPointerException.
   */
  public static AdUnitResultProcessor<DefaultSplashAdUnitResult> provideDefaultSplashAdUnitResultProcessor(
      AdStorageController<DefaultSplashAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideDefaultSplashAdUnitResultProcessor(adStorageController));
  }
}
