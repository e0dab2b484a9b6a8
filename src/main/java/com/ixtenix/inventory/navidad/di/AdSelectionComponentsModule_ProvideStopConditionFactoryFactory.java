/*
 * Supplies a StopConditionFactory by calling the static provideStopConditionFactory on
 * AdSelectionComponentsModule, not on its Companion object, and rejecting null. Since the factory
 * has no dependencies, create() returns one lazily built shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSelectionComponentsModule_ProvideStopConditionFactoryFactory implements Factory<StopConditionFactory> {
  @Override
  public StopConditionFactory get() {
    return provideStopConditionFactory();
  }

  public static AdSelectionComponentsModule_ProvideStopConditionFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopConditionFactory provideStopConditionFactory() {
    // A null from the module becomes a NullPointerException here rather than a null dependency
    // later.
    return Preconditions.checkNotNullFromProvides(AdSelectionComponentsModule.provideStopConditionFactory());
  }

  private static final class InstanceHolder {
    private static final AdSelectionComponentsModule_ProvideStopConditionFactoryFactory INSTANCE = new AdSelectionComponentsModule_ProvideStopConditionFactoryFactory();
  }
}
