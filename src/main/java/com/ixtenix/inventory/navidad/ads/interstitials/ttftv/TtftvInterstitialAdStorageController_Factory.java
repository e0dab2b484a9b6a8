/*
 * Dagger factory for the dependency-free storage controller; every create call returns the same
 * shared factory.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import dagger.internal.Factory;

public final class TtftvInterstitialAdStorageController_Factory implements Factory<TtftvInterstitialAdStorageController> {
  @Override
  public TtftvInterstitialAdStorageController get() {
    return newInstance();
  }

  public static TtftvInterstitialAdStorageController_Factory create() {
    // The holder class is initialised on the first create call, and JVM class initialisation
    // ensures only one factory is ever built.
    return InstanceHolder.INSTANCE;
  }

  public static TtftvInterstitialAdStorageController newInstance() {
    // Both get and newInstance build a new storage controller on every call.
    return new TtftvInterstitialAdStorageController();
  }

  private static final class InstanceHolder {
    private static final TtftvInterstitialAdStorageController_Factory INSTANCE = new TtftvInterstitialAdStorageController_Factory();
  }
}
