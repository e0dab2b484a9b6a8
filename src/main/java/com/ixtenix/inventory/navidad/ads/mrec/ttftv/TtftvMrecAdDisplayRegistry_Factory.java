/*
 * Supplies TtftvMrecAdDisplayRegistry objects to Dagger. get() reads the storage controller from
 * the stored provider at call time and hands it to newInstance, which builds a new registry on
 * every call. create wraps a provider in a factory.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvMrecAdDisplayRegistry_Factory implements Factory<TtftvMrecAdDisplayRegistry> {
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  public TtftvMrecAdDisplayRegistry_Factory(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public TtftvMrecAdDisplayRegistry get() {
    // The provider is queried on every get(), so the registry receives whatever storage controller
    // that binding yields at that time.
    return newInstance(adStorageControllerProvider.get());
  }

  public static TtftvMrecAdDisplayRegistry_Factory create(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    return new TtftvMrecAdDisplayRegistry_Factory(adStorageControllerProvider);
  }

  public static TtftvMrecAdDisplayRegistry newInstance(
      AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
    return new TtftvMrecAdDisplayRegistry(adStorageController);
  }
}
