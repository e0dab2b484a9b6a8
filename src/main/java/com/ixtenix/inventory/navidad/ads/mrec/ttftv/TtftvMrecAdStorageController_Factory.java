/*
 * Supplies TtftvMrecAdStorageController objects to Dagger. get() reads AppServices from the stored
 * provider at call time and passes it to newInstance, which builds a new controller on every call.
 * create wraps a provider in a factory.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.AppServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvMrecAdStorageController_Factory implements Factory<TtftvMrecAdStorageController> {
  private final Provider<AppServices> appServicesProvider;

  public TtftvMrecAdStorageController_Factory(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public TtftvMrecAdStorageController get() {
    return newInstance(appServicesProvider.get());
  }

  public static TtftvMrecAdStorageController_Factory create(
      Provider<AppServices> appServicesProvider) {
    return new TtftvMrecAdStorageController_Factory(appServicesProvider);
  }

  public static TtftvMrecAdStorageController newInstance(AppServices appServices) {
    return new TtftvMrecAdStorageController(appServices);
  }
}
