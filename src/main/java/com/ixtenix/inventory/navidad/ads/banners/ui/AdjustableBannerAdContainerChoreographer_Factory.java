/*
 * Dagger factory for a choreographer with no dependencies: get and newInstance each build a new
 * AdjustableBannerAdContainerChoreographer, while create returns one shared factory instance.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import dagger.internal.Factory;

public final class AdjustableBannerAdContainerChoreographer_Factory implements Factory<AdjustableBannerAdContainerChoreographer> {
  @Override
  public AdjustableBannerAdContainerChoreographer get() {
    return newInstance();
  }

  public static AdjustableBannerAdContainerChoreographer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdjustableBannerAdContainerChoreographer newInstance() {
    return new AdjustableBannerAdContainerChoreographer();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE thread-safely, and only when create first touches
   * this class.
   */
  private static final class InstanceHolder {
    private static final AdjustableBannerAdContainerChoreographer_Factory INSTANCE = new AdjustableBannerAdContainerChoreographer_Factory();
  }
}
