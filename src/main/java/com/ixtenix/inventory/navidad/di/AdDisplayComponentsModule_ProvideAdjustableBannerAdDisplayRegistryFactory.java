/*
 * Dagger factory for the AdDisplayRegistry of adjustable banner display strategies, built as an
 * AdjustableBannerAdDisplayRegistry around an AdStorageController. get() reads the storage
 * controller from its provider on each call and passes it to the static provide method. create()
 * simply wraps the provider.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> {
  /**
   * The registry's sole input; its scope decides whether registries built by successive get()
   * calls share one storage controller.
   */
  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayRegistryFactory(
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * Each call constructs a new registry; callers needing one shared registry rely on scoping
   * applied outside this class.
   */
  @Override
  public AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> get() {
    return provideAdjustableBannerAdDisplayRegistry(adStorageControllerProvider.get());
  }

  /**
   * Stores the provider only; nothing is resolved until get().
   */
  public static AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayRegistryFactory create(
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayRegistryFactory(adStorageControllerProvider);
  }

  /**
   * Can be called directly with an existing controller to build a registry without going through a
   * provider.
   */
  public static AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> provideAdjustableBannerAdDisplayRegistry(
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController) {
    // A null result would fail fast with NullPointerException instead of reaching callers.
    return Preconditions.checkNotNull(new AdjustableBannerAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
