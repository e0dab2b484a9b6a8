/*
 * Dagger factory for the no-argument storage controller. create always returns one shared factory,
 * while each get still builds a new controller.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import dagger.internal.Factory;

public final class DefaultNativeAdStorageController_Factory implements Factory<DefaultNativeAdStorageController> {
  @Override
  public DefaultNativeAdStorageController get() {
    return newInstance();
  }

  public static DefaultNativeAdStorageController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultNativeAdStorageController newInstance() {
    return new DefaultNativeAdStorageController();
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, and that initialisation
   * runs once.
   */
  private static final class InstanceHolder {
    private static final DefaultNativeAdStorageController_Factory INSTANCE = new DefaultNativeAdStorageController_Factory();
  }
}
