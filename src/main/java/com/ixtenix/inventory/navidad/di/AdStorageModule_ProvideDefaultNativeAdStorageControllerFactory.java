/*
 * Supplies the default native storage controller through Dagger's Factory interface. The factory
 * keeps no fields, so create() returns a single shared instance. get() calls the static provide
 * method, which constructs a new DefaultNativeAdStorageController on every call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdStorageController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideDefaultNativeAdStorageControllerFactory implements Factory<AdStorageController<DefaultNativeAdUnitResult>> {
  @Override
  public AdStorageController<DefaultNativeAdUnitResult> get() {
    return provideDefaultNativeAdStorageController();
  }

  public static AdStorageModule_ProvideDefaultNativeAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultNativeAdUnitResult> provideDefaultNativeAdStorageController(
      ) {
    // Enforces a non-null result, because the binding is not declared nullable.
    return Preconditions.checkNotNull(new DefaultNativeAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this class on the first create() call, so the factory exists only once it
   * is requested and is never built twice.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideDefaultNativeAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideDefaultNativeAdStorageControllerFactory();
  }
}
