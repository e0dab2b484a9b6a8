/*
 * Supplies the Ttftv banner storage controller through Dagger's Factory interface. create() wraps
 * an AppServices provider in a new factory. Each get() asks that provider for AppServices at call
 * time and passes it to the static provide method, which constructs a new
 * TtftvBannerAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdStorageModule_ProvideTtftvBannerAdStorageControllerFactory implements Factory<AdStorageController<TtftvBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvBannerAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    // Only stores the provider. AppServices is not requested until get(), so building the factory
    // does not need the services to be ready.
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvBannerAdUnitResult> get() {
    return provideTtftvBannerAdStorageController(appServicesProvider.get());
  }

  public static AdStorageModule_ProvideTtftvBannerAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideTtftvBannerAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * Can be called without a factory when an AppServices instance is already at hand.
   */
  public static AdStorageController<TtftvBannerAdUnitResult> provideTtftvBannerAdStorageController(
      AppServices appServices) {
    // Throws on null, because the binding is not nullable.
    return Preconditions.checkNotNull(new TtftvBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
