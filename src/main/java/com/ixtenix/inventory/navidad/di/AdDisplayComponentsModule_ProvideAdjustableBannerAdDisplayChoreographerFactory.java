package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ui.AdjustableBannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no inputs, so a single stateless factory instance is shared. Each get() still builds a
 * new choreographer.
 */
public final class AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayChoreographerFactory implements Factory<BannerAdContainerChoreographer> {
  /**
   * Delegates to the static method, so every call returns a distinct
   * AdjustableBannerAdContainerChoreographer.
   */
  @Override
  public BannerAdContainerChoreographer get() {
    return provideAdjustableBannerAdDisplayChoreographer();
  }

  /**
   * Returns the same holder instance on every call; creating a new factory would gain nothing,
   * since it holds no state.
   */
  public static AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayChoreographerFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callable directly as well; the null check never fires, because the value is a fresh
   * constructor result.
   */
  public static BannerAdContainerChoreographer provideAdjustableBannerAdDisplayChoreographer() {
    return Preconditions.checkNotNull(new AdjustableBannerAdContainerChoreographer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is built only when create() first touches this holder, and JVM class initialization
   * makes that happen once, even with concurrent first callers.
   */
  private static final class InstanceHolder {
    private static final AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayChoreographerFactory INSTANCE = new AdDisplayComponentsModule_ProvideAdjustableBannerAdDisplayChoreographerFactory();
  }
}
