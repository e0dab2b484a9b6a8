/*
 * Builds the adjustable banner RTB storage controller for Dagger. get() resolves AppServices and
 * hands it to provideAdjustableBannerRtbAdStorageController. That method constructs
 * AdjustableBannerAdStorageController directly, the same class and result type used by the plain
 * adjustable banner factory.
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
 * Holds only the AppServices provider; its return type matches the plain adjustable factory, and
 * the two differ here only in name.
 */
public final class AdStorageModule_ProvideAdjustableBannerRtbAdStorageControllerFactory implements Factory<AdStorageController<AdjustableBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  /**
   * Saves the provider unresolved, so building the factory creates no AppServices.
   */
  public AdStorageModule_ProvideAdjustableBannerRtbAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  /**
   * Resolves AppServices per call and builds the same controller class as the plain binding.
   */
  @Override
  public AdStorageController<AdjustableBannerAdUnitResult> get() {
    return provideAdjustableBannerRtbAdStorageController(appServicesProvider.get());
  }

  /**
   * Equivalent to the constructor; a fresh factory comes back each call.
   */
  public static AdStorageModule_ProvideAdjustableBannerRtbAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideAdjustableBannerRtbAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * Uses new directly, so every call produces a separate controller instance for the supplied
   * AppServices.
   */
  public static AdStorageController<AdjustableBannerAdUnitResult> provideAdjustableBannerRtbAdStorageController(
      AppServices appServices) {
    // Null here raises NullPointerException with this message.
    return Preconditions.checkNotNull(new AdjustableBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
