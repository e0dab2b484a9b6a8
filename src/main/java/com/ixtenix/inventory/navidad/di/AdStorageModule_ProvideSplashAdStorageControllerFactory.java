/*
 * Supplies the default splash storage controller through Dagger's Factory interface. create()
 * returns one shared factory with no fields from a holder class. Each get() goes through the
 * static provide method to construct a fresh DefaultSplashAdStorageController.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdStorageController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideSplashAdStorageControllerFactory implements Factory<AdStorageController<DefaultSplashAdUnitResult>> {
  @Override
  public AdStorageController<DefaultSplashAdUnitResult> get() {
    return provideSplashAdStorageController();
  }

  public static AdStorageModule_ProvideSplashAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultSplashAdUnitResult> provideSplashAdStorageController(
      ) {
    // Guarantees a non-null controller and throws on null.
    return Preconditions.checkNotNull(new DefaultSplashAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM runs this class's initializer once, when create() first reads INSTANCE, so the factory
   * is made lazily and reused afterwards.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideSplashAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideSplashAdStorageControllerFactory();
  }
}
