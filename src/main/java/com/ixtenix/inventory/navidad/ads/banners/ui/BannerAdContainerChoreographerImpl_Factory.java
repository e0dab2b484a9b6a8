/*
 * Dagger factory for a choreographer with no dependencies: get and newInstance each build a new
 * BannerAdContainerChoreographerImpl, while create returns one shared factory instance.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import dagger.internal.Factory;

public final class BannerAdContainerChoreographerImpl_Factory implements Factory<BannerAdContainerChoreographerImpl> {
  @Override
  public BannerAdContainerChoreographerImpl get() {
    return newInstance();
  }

  public static BannerAdContainerChoreographerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BannerAdContainerChoreographerImpl newInstance() {
    return new BannerAdContainerChoreographerImpl();
  }

  /**
   * Holder idiom: INSTANCE is built thread-safely by the JVM on the first create call.
   */
  private static final class InstanceHolder {
    private static final BannerAdContainerChoreographerImpl_Factory INSTANCE = new BannerAdContainerChoreographerImpl_Factory();
  }
}
