/*
 * Supplies the Ttftv inline banner storage controller through Dagger's Factory interface. The
 * factory keeps the AppServices provider given to create(). get() resolves AppServices from it and
 * hands it to the static provide method, which constructs a new
 * TtftvInlineBannerAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdStorageModule_ProvideTtftvInlineBannerAdStorageControllerFactory implements Factory<AdStorageController<TtftvInlineBannerAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvInlineBannerAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvInlineBannerAdUnitResult> get() {
    // Both steps repeat on every call: the provider is queried again and a new controller is
    // built, so two calls yield two distinct controllers.
    return provideTtftvInlineBannerAdStorageController(appServicesProvider.get());
  }

  public static AdStorageModule_ProvideTtftvInlineBannerAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    // This factory holds a provider, so it is not shared like the argument-free factories, and
    // each call allocates a new one.
    return new AdStorageModule_ProvideTtftvInlineBannerAdStorageControllerFactory(appServicesProvider);
  }

  public static AdStorageController<TtftvInlineBannerAdUnitResult> provideTtftvInlineBannerAdStorageController(
      AppServices appServices) {
    // Enforces a non-null controller, because the binding is not marked nullable.
    return Preconditions.checkNotNull(new TtftvInlineBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
