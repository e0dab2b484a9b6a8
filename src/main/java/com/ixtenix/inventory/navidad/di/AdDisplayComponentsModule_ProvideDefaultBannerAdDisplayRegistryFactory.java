/*
 * Dagger factory for the AdDisplayRegistry of default banner display strategies, built as a
 * DefaultBannerAdDisplayRegistry around an AdStorageController. On each get() the controller is
 * taken from its provider and passed to the static provide method. create() just wraps that
 * provider.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> {
  /**
   * Sole dependency; its scoping determines whether registries from different get() calls share a
   * storage controller.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayRegistryFactory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * Builds a new registry per call; this class keeps no instance.
   */
  @Override
  public AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> get() {
    return provideDefaultBannerAdDisplayRegistry(adStorageControllerProvider.get());
  }

  /**
   * Holds the provider without resolving it.
   */
  public static AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayRegistryFactory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayRegistryFactory(adStorageControllerProvider);
  }

  /**
   * Also usable directly when a controller is already available, skipping the provider.
   */
  public static AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> provideDefaultBannerAdDisplayRegistry(
      AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
    // A null result would throw NullPointerException with this message.
    return Preconditions.checkNotNull(new DefaultBannerAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
