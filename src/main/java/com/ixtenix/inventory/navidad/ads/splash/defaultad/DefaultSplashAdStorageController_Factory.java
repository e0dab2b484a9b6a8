/*
 * Supplies DefaultSplashAdStorageController with no dependencies. create returns one shared
 * factory, and get builds a new controller on each call.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import dagger.internal.Factory;

public final class DefaultSplashAdStorageController_Factory implements Factory<DefaultSplashAdStorageController> {
  @Override
  public DefaultSplashAdStorageController get() {
    return newInstance();
  }

  public static DefaultSplashAdStorageController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSplashAdStorageController newInstance() {
    return new DefaultSplashAdStorageController();
  }

  /**
   * The holder class is initialised on first use, so the shared factory is created only when
   * create is first called.
   */
  private static final class InstanceHolder {
    private static final DefaultSplashAdStorageController_Factory INSTANCE = new DefaultSplashAdStorageController_Factory();
  }
}
