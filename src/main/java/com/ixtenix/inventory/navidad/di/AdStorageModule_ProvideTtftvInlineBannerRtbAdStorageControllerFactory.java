/*
 * Supplies the RTB Ttftv inline banner storage controller through Dagger's Factory interface. It
 * builds the same TtftvInlineBannerAdStorageController class as the non-RTB inline factory, from
 * an AppServices instance. Callers run create() with a provider and then get(), which fetches
 * AppServices from that provider and constructs a new controller.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdStorageModule_ProvideTtftvInlineBannerRtbAdStorageControllerFactory implements Factory<AdStorageController<TtftvInlineBannerAdUnitResult>> {
  /**
   * Queried on every get() rather than in the constructor, so AppServices is resolved lazily and
   * can differ between calls if the provider returns different objects.
   */
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvInlineBannerRtbAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvInlineBannerAdUnitResult> get() {
    return provideTtftvInlineBannerRtbAdStorageController(appServicesProvider.get());
  }

  public static AdStorageModule_ProvideTtftvInlineBannerRtbAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideTtftvInlineBannerRtbAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * Static, so a caller that already holds AppServices can build the controller without creating a
   * factory.
   */
  public static AdStorageController<TtftvInlineBannerAdUnitResult> provideTtftvInlineBannerRtbAdStorageController(
      AppServices appServices) {
    // Rejects null so that injection fails early and visibly.
    return Preconditions.checkNotNull(new TtftvInlineBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
