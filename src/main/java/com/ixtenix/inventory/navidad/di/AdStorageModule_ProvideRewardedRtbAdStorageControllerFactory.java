/*
 * Supplies the RTB rewarded storage controller through Dagger's Factory interface, building the
 * same DefaultRewardedAdStorageController class as the non-RTB rewarded factory. Each get()
 * constructs a separate controller, so the two bindings never share an object through these
 * factories.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdStorageController;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdStorageModule_ProvideRewardedRtbAdStorageControllerFactory implements Factory<AdStorageController<DefaultRewardedAdUnitResult>> {
  @Override
  public AdStorageController<DefaultRewardedAdUnitResult> get() {
    return provideRewardedRtbAdStorageController();
  }

  public static AdStorageModule_ProvideRewardedRtbAdStorageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdStorageController<DefaultRewardedAdUnitResult> provideRewardedRtbAdStorageController(
      ) {
    // A null controller is turned into an immediate failure here.
    return Preconditions.checkNotNull(new DefaultRewardedAdStorageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory is stateless, so the one instance in this holder serves every create() call, and
   * the JVM builds it on first access.
   */
  private static final class InstanceHolder {
    private static final AdStorageModule_ProvideRewardedRtbAdStorageControllerFactory INSTANCE = new AdStorageModule_ProvideRewardedRtbAdStorageControllerFactory();
  }
}
