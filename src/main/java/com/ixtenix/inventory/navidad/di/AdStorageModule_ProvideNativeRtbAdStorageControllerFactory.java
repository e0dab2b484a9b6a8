package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdStorageController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the RTB native storage controller. It yields the same result type as the default
 * native binding and builds the same controller class.
 */
public final class AdStorageModule_ProvideNativeRtbAdStorageControllerFactory implements Factory<AdStorageController<DefaultNativeAdUnitResult>> {
  @Override
  public AdStorageController<DefaultNativeAdUnitResult> get() {
    return provideNativeRtbAdStorageController();
  }

  /**
   * Always the same instance, because the factory carries no state.
   */
  public static AdStorageModule_ProvideNativeRtbAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultNativeAdUnitResult> provideNativeRtbAdStorageController(
      ) {
    // Throws NullPointerException with the message shown if the controller is null.
    return Preconditions.checkNotNull(new DefaultNativeAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Instance creation is deferred until first use, and class loading makes it thread-safe.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideNativeRtbAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideNativeRtbAdStorageControllerFactory();
  }
}
