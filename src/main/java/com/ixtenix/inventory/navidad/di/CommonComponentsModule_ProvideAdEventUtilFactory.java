/*
 * Supplies AdEventUtil by calling CommonComponentsModule.provideAdEventUtil directly, not through
 * a Companion, and throws NullPointerException if it returns null. The factory needs no inputs, so
 * create() hands back a single shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideAdEventUtilFactory implements Factory<AdEventUtil> {
  @Override
  public AdEventUtil get() {
    return provideAdEventUtil();
  }

  public static CommonComponentsModule_ProvideAdEventUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdEventUtil provideAdEventUtil() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideAdEventUtil());
  }

  /**
   * The holder class defers INSTANCE creation until create() first runs.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideAdEventUtilFactory INSTANCE = new CommonComponentsModule_ProvideAdEventUtilFactory();
  }
}
