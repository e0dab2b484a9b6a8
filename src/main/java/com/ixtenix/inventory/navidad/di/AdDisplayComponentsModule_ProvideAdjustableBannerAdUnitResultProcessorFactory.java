/*
 * Dagger factory for the AdUnitResultProcessor of adjustable banner results, built as an
 * AdjustableBannerAdUnitResultProcessor around an AdStorageController. get() obtains the
 * controller from its provider on every call and feeds it to the static provide method. create()
 * captures the provider without resolving it.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideAdjustableBannerAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> {
  /**
   * Only input; whether processors from separate get() calls share storage depends on this
   * provider's scope.
   */
  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideAdjustableBannerAdUnitResultProcessorFactory(
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * No caching: every call builds a separate processor object.
   */
  @Override
  public AdUnitResultProcessor<AdjustableBannerAdUnitResult> get() {
    return provideAdjustableBannerAdUnitResultProcessor(adStorageControllerProvider.get());
  }

  /**
   * Merely wraps the provider; resolution waits until get().
   */
  public static AdDisplayComponentsModule_ProvideAdjustableBannerAdUnitResultProcessorFactory create(
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideAdjustableBannerAdUnitResultProcessorFactory(adStorageControllerProvider);
  }

  /**
   * Available for direct use with a controller in hand; the null check cannot trip on a freshly
   * constructed object.
   */
  public static AdUnitResultProcessor<AdjustableBannerAdUnitResult> provideAdjustableBannerAdUnitResultProcessor(
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController) {
    // Null throws NullPointerException here.
    return Preconditions.checkNotNull(new AdjustableBannerAdUnitResultProcessor(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
