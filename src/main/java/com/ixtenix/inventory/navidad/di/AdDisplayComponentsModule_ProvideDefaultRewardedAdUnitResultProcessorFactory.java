/*
 * Builds the AdUnitResultProcessor for DefaultRewardedAdUnitResult on demand. The stored provider
 * of AdStorageController is read only inside get(), which passes the controller to the static
 * provide method. That method forwards it to AdDisplayComponentsModule and checks the returned
 * processor for null. Each get() call returns whatever the module produces for a freshly requested
 * controller, because no value is held between calls.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultRewardedAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> {
  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideDefaultRewardedAdUnitResultProcessorFactory(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdUnitResultProcessor<DefaultRewardedAdUnitResult> get() {
    // The controller is requested here rather than in the constructor, so creating the factory
    // does not yet resolve the storage controller.
    return provideDefaultRewardedAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  public static AdDisplayComponentsModule_ProvideDefaultRewardedAdUnitResultProcessorFactory create(
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideDefaultRewardedAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  public static AdUnitResultProcessor<DefaultRewardedAdUnitResult> provideDefaultRewardedAdUnitResultProcessor(
      AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideDefaultRewardedAdUnitResultProcessor(adStorageController));
  }
}
