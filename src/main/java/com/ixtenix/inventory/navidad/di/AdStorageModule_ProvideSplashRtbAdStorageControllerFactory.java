/*
 * Supplies the RTB splash storage controller through Dagger's Factory interface. It builds the
 * same DefaultSplashAdStorageController class as the non-RTB splash factory but is a separate
 * binding. create() shares one factory, and get() makes a new controller on each call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdStorageController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideSplashRtbAdStorageControllerFactory implements Factory<AdStorageController<DefaultSplashAdUnitResult>> {
  @Override
  public AdStorageController<DefaultSplashAdUnitResult> get() {
    return provideSplashRtbAdStorageController();
  }

  public static AdStorageModule_ProvideSplashRtbAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultSplashAdUnitResult> provideSplashRtbAdStorageController(
      ) {
    // Null is rejected so that it cannot reach the injection sites.
    return Preconditions.checkNotNull(new DefaultSplashAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeping INSTANCE in a nested class delays its creation until create() first runs, and the JVM
   * initializes that class only once.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideSplashRtbAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideSplashRtbAdStorageControllerFactory();
  }
}
