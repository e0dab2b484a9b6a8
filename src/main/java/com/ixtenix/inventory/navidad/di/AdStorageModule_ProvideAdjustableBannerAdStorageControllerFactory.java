/*
 * Builds the adjustable banner storage controller for Dagger. get() resolves AppServices and
 * passes it to provideAdjustableBannerAdStorageController. That method constructs an
 * AdjustableBannerAdStorageController directly and does not delegate to a module method.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only the AppServices provider, so the factory carries no state of its own between calls.
 */
public final class AdStorageModule_ProvideAdjustableBannerAdStorageControllerFactory implements Factory<AdStorageController<AdjustableBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  /**
   * Stores the provider without resolving it; AppServices is fetched only when get() runs.
   */
  public AdStorageModule_ProvideAdjustableBannerAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  /**
   * Resolves AppServices on each call and builds a new AdjustableBannerAdStorageController.
   */
  @Override
  public AdStorageController<AdjustableBannerAdUnitResult> get() {
    return provideAdjustableBannerAdStorageController(appServicesProvider.get());
  }

  /**
   * Static counterpart to the constructor; it returns a new factory on each call.
   */
  public static AdStorageModule_ProvideAdjustableBannerAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideAdjustableBannerAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * Because it uses new, every call returns a distinct controller bound to the given AppServices.
   */
  public static AdStorageController<AdjustableBannerAdUnitResult> provideAdjustableBannerAdStorageController(
      AppServices appServices) {
    // A null storage controller throws NullPointerException here.
    return Preconditions.checkNotNull(new AdjustableBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
