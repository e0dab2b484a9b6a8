/*
 * Dagger factory for the storage controller: create hands out one shared factory, while get and
 * newInstance build a new controller on every call through its no-argument constructor.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import dagger.internal.Factory;

public final class DefaultInterstitialAdStorageController_Factory implements Factory<DefaultInterstitialAdStorageController> {
  @Override
  public DefaultInterstitialAdStorageController get() {
    return newInstance();
  }

  public static DefaultInterstitialAdStorageController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultInterstitialAdStorageController newInstance() {
    return new DefaultInterstitialAdStorageController();
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the shared factory is
   * made lazily on the first call to create.
   */
  private static final class InstanceHolder {
    private static final DefaultInterstitialAdStorageController_Factory INSTANCE = new DefaultInterstitialAdStorageController_Factory();
  }
}
