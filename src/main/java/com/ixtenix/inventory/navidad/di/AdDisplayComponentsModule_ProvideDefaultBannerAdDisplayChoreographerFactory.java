/*
 * Dagger factory with no inputs that supplies a BannerAdContainerChoreographer backed by
 * BannerAdContainerChoreographerImpl. create() hands out one shared factory from a lazy holder,
 * while get() still makes a new choreographer every time.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayChoreographerFactory implements Factory<BannerAdContainerChoreographer> {
  @Override
  public BannerAdContainerChoreographer get() {
    return provideDefaultBannerAdDisplayChoreographer();
  }

  /**
   * The factory is stateless, so all callers get the single holder instance.
   */
  public static AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayChoreographerFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static BannerAdContainerChoreographer provideDefaultBannerAdDisplayChoreographer() {
    return Preconditions.checkNotNull(new BannerAdContainerChoreographerImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: INSTANCE is created on first access, once, under the JVM's class-initialization
   * locking.
   */
  private static final class InstanceHolder {
    private static final AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayChoreographerFactory INSTANCE = new AdDisplayComponentsModule_ProvideDefaultBannerAdDisplayChoreographerFactory();
  }
}
