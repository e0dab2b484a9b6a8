/*
 * Supplies the Ttftv MREC display registry for dependency injection. A caller builds the factory
 * with create(), passing a provider of the storage controller. Each get() then pulls a controller
 * from that provider and wraps it in a new TtftvMrecAdDisplayRegistry. The registry is never
 * cached here, and whether registries share one controller depends on the supplied provider.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that resolves the storage controller on each get() and passes it to the
 * registry's constructor.
 */
public final class AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> {
  /**
   * A provider is held rather than a resolved controller, so no controller is looked up until
   * get() runs.
   */
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  public AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayRegistryFactory(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    this.adStorageControllerProvider = adStorageControllerProvider;
  }

  @Override
  public AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> get() {
    return provideTtftvMrecAdDisplayRegistry(adStorageControllerProvider.get());
  }

  /**
   * Unlike a singleton-style factory, this builds a new factory on every call, each one bound to
   * the given provider.
   */
  public static AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayRegistryFactory create(
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider) {
    return new AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayRegistryFactory(adStorageControllerProvider);
  }

  /**
   * Static entry point for callers that already hold a controller; it skips the provider and
   * builds the registry directly.
   */
  public static AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> provideTtftvMrecAdDisplayRegistry(
      AdStorageController<TtftvMrecAdUnitResult> adStorageController) {
    // A null result throws NullPointerException with the given message.
    return Preconditions.checkNotNull(new TtftvMrecAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
