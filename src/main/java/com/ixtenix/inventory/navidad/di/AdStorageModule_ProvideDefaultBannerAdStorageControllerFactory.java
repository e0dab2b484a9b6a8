/*
 * Supplies the default banner storage controller through Dagger's Factory interface. create()
 * wraps an AppServices provider in a new factory. Each get() pulls AppServices from that provider
 * and passes it to the static provide method, which constructs a new
 * DefaultBannerAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdStorageModule_ProvideDefaultBannerAdStorageControllerFactory implements Factory<AdStorageController<DefaultBannerAdUnitResult>> {
  /**
   * Holding a provider rather than an AppServices object means the services are looked up only
   * when get() runs, not when the factory is built.
   */
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideDefaultBannerAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<DefaultBannerAdUnitResult> get() {
    // Nothing is cached here, so every call resolves AppServices again and constructs a separate
    // controller.
    return provideDefaultBannerAdStorageController(appServicesProvider.get());
  }

  /**
   * Returns a new factory on each call, and the provider is stored but not invoked.
   */
  public static AdStorageModule_ProvideDefaultBannerAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideDefaultBannerAdStorageControllerFactory(appServicesProvider);
  }

  /**
   * A static entry point, so generated components can build the controller directly without a
   * factory instance.
   */
  public static AdStorageController<DefaultBannerAdUnitResult> provideDefaultBannerAdStorageController(
      AppServices appServices) {
    // A null fails here with a NullPointerException, so callers never receive null.
    return Preconditions.checkNotNull(new DefaultBannerAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
