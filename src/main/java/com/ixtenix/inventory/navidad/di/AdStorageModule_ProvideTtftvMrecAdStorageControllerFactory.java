/*
 * Supplies Dagger with AdStorageController<TtftvMrecAdUnitResult> objects built as
 * TtftvMrecAdStorageController. get() pulls an AppServices from the held provider and hands it to
 * the static provide method, so each get() call builds a new controller. create() and the
 * constructor only store the provider and resolve nothing.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdStorageController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdStorageModule_ProvideTtftvMrecAdStorageControllerFactory implements Factory<AdStorageController<TtftvMrecAdUnitResult>> {
  /**
   * Resolved lazily, once per get() call and never at construction, so the factory keeps no
   * AppServices of its own.
   */
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvMrecAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvMrecAdUnitResult> get() {
    return provideTtftvMrecAdStorageController(appServicesProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory; it does not call the provider.
   */
  public static AdStorageModule_ProvideTtftvMrecAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideTtftvMrecAdStorageControllerFactory(appServicesProvider);
  }

  public static AdStorageController<TtftvMrecAdUnitResult> provideTtftvMrecAdStorageController(
      AppServices appServices) {
    // The null check is here because the binding isn't marked @Nullable. A null fails at once with
    // this message and never reaches the injection site.
    return Preconditions.checkNotNull(new TtftvMrecAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
