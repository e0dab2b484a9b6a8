package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the RTB Ttftv banner storage controller. It takes the same AppServices provider as
 * the non-RTB variant and builds the same controller class.
 */
public final class AdStorageModule_ProvideTtftvBannerRtbAdStorageControllerFactory implements Factory<AdStorageController<TtftvBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvBannerRtbAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvBannerAdUnitResult> get() {
    // The provider is consulted on every get(), and nothing from a previous call is cached here.
    return provideTtftvBannerRtbAdStorageController(appServicesProvider.get());
  }

  /**
   * Builds a new factory around the provider, because the provider dependency rules out a shared
   * instance.
   */
  public static AdStorageModule_ProvideTtftvBannerRtbAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideTtftvBannerRtbAdStorageControllerFactory(appServicesProvider);
  }

  public static AdStorageController<TtftvBannerAdUnitResult> provideTtftvBannerRtbAdStorageController(
      AppServices appServices) {
    // A null result fails here with the message shown, instead of being injected.
    return Preconditions.checkNotNull(new TtftvBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
