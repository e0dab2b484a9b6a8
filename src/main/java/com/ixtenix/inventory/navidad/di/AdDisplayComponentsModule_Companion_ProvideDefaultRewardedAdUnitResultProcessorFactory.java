/*
 * Builds the AdUnitResultProcessor for DefaultRewardedAdUnitResult by resolving the matching
 * AdStorageController and passing it to AdDisplayComponentsModule.Companion. The factory caches
 * nothing, so repeated get() calls repeat both the lookup and the module call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideDefaultRewardedAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> {
  /**
   * Typed to DefaultRewardedAdUnitResult so the controller and the returned processor always agree
   * on result type.
   */
  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_Companion_ProvideDefaultRewardedAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultRewardedAdUnitResult> get() {
    return provideDefaultRewardedAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Static alias for the constructor, taking the same provider.
   */
  public static AdDisplayComponentsModule_Companion_ProvideDefaultRewardedAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideDefaultRewardedAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<DefaultRewardedAdUnitResult> provideDefaultRewardedAdUnitResultProcessor(
      AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
    // Null from the module method is turned into a NullPointerException at this point rather than
    // being handed to consumers.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideDefaultRewardedAdUnitResultProcessor(adStorageController));
  }
}
