/*
 * Builds TtftvBannerAdDisplayRegistry instances from one storage-controller provider. get()
 * fetches a storage controller and passes it to newInstance, which runs the registry's
 * constructor. create() wraps a provider in a new factory.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvBannerAdDisplayRegistry_Factory implements Factory<TtftvBannerAdDisplayRegistry> {
  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

  public TtftvBannerAdDisplayRegistry_Factory(
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider) {
    // The provider is only stored here; a null one would fail only when get() is called.
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  /**
   * Nothing is cached: each call makes a new registry over whatever storage controller the
   * provider returns at that moment.
   */
  @Override
  public TtftvBannerAdDisplayRegistry get() {
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvBannerAdDisplayRegistry_Factory create(
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider) {
    return new TtftvBannerAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  public static TtftvBannerAdDisplayRegistry newInstance(
      AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
    return new TtftvBannerAdDisplayRegistry(adStorageController);
  }
}
