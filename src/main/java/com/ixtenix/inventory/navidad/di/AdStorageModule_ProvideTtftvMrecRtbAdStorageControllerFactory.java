package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdStorageController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is the RTB counterpart of the Ttftv MREC storage factory. It has the same result type and
 * builds the same controller class, so the two bindings must stay told apart by their qualifiers.
 */
public final class AdStorageModule_ProvideTtftvMrecRtbAdStorageControllerFactory implements Factory<AdStorageController<TtftvMrecAdUnitResult>> {
  private final Provider<AppServices> appServicesProvider;

  public AdStorageModule_ProvideTtftvMrecRtbAdStorageControllerFactory(
      Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  @Override
  public AdStorageController<TtftvMrecAdUnitResult> get() {
    // The provider is resolved on every call, so AppServices is looked up lazily each time rather
    // than captured when the factory is built.
    return provideTtftvMrecRtbAdStorageController(appServicesProvider.get());
  }

  public static AdStorageModule_ProvideTtftvMrecRtbAdStorageControllerFactory create(
      Provider<AppServices> appServicesProvider) {
    return new AdStorageModule_ProvideTtftvMrecRtbAdStorageControllerFactory(appServicesProvider);
  }

  public static AdStorageController<TtftvMrecAdUnitResult> provideTtftvMrecRtbAdStorageController(
      AppServices appServices) {
    // A null controller throws here, because the binding is declared non-null.
    return Preconditions.checkNotNull(new TtftvMrecAdStorageController(appServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
