/*
 * Supplies an AdEventUtil by calling provideAdEventUtil on the Companion object of
 * CommonComponentsModule, with a null check. The factory takes no dependencies, so create()
 * returns a single shared instance built lazily by InstanceHolder.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_Companion_ProvideAdEventUtilFactory implements Factory<AdEventUtil> {
  @Override
  public AdEventUtil get() {
    // Each call asks the module again; this class stores no AdEventUtil.
    return provideAdEventUtil();
  }

  public static CommonComponentsModule_Companion_ProvideAdEventUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdEventUtil provideAdEventUtil() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideAdEventUtil());
  }

  private static final class InstanceHolder {
    private static final CommonComponentsModule_Companion_ProvideAdEventUtilFactory INSTANCE = new CommonComponentsModule_Companion_ProvideAdEventUtilFactory();
  }
}
