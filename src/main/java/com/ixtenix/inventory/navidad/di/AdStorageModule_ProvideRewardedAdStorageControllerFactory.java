/*
 * Supplies the default rewarded storage controller through Dagger's Factory interface. The static
 * provide method takes no arguments and constructs a new DefaultRewardedAdStorageController each
 * time. get() just delegates to it, and create() hands out one shared factory.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdStorageController;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideRewardedAdStorageControllerFactory implements Factory<AdStorageController<DefaultRewardedAdUnitResult>> {
  @Override
  public AdStorageController<DefaultRewardedAdUnitResult> get() {
    return provideRewardedAdStorageController();
  }

  public static AdStorageModule_ProvideRewardedAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultRewardedAdUnitResult> provideRewardedAdStorageController(
      ) {
    // The null check means injection fails at once if the controller is null.
    return Preconditions.checkNotNull(new DefaultRewardedAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created lazily, when create() first reads it, and class initialization runs only
   * once, so all callers share one factory.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideRewardedAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideRewardedAdStorageControllerFactory();
  }
}
