/*
 * Supplies DefaultRewardedAdStorageController instances to Dagger. The controller has no
 * dependencies, so one shared factory held in InstanceHolder serves every create() call, while
 * get() builds a new controller each time.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import dagger.internal.Factory;

public final class DefaultRewardedAdStorageController_Factory implements Factory<DefaultRewardedAdStorageController> {
  @Override
  public DefaultRewardedAdStorageController get() {
    return newInstance();
  }

  public static DefaultRewardedAdStorageController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultRewardedAdStorageController newInstance() {
    return new DefaultRewardedAdStorageController();
  }

  /**
   * The JVM initializes this holder class only on first access, so INSTANCE is created once, on
   * the first create() call.
   */
  private static final class InstanceHolder {
    private static final DefaultRewardedAdStorageController_Factory INSTANCE = new DefaultRewardedAdStorageController_Factory();
  }
}
