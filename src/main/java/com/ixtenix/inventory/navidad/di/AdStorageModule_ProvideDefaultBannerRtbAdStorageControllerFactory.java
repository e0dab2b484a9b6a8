package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the RTB default banner storage controller. It is separate from the non-RTB
 * factory although the result type is the same, so each binding has its own factory.
 */
public final class AdStorageModule_ProvideDefaultBannerRtbAdStorageControllerFactory implements Factory<AdStorageController<DefaultBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideDefaultBannerRtbAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<DefaultBannerAdUnitResult> get() {
    // AppServices is resolved lazily through the provider on each call, and this class keeps no
    // instance between calls.
    return provideDefaultBannerRtbAdStorageController(appServicesProvider.get());
  }

  public static AdStorageModule_ProvideDefaultBannerRtbAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideDefaultBannerRtbAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * A static shortcut that skips the factory and the provider, for components that already hold an
   * AppServices.
   */
  public static AdStorageController<DefaultBannerAdUnitResult> provideDefaultBannerRtbAdStorageController(
      AppServices appServices) {
    // Rejects a null controller, because the binding is not marked nullable.
    return Preconditions.checkNotNull(new DefaultBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
