/*
 * Supplies a StopConditionFactory by calling provideStopConditionFactory on the Companion object
 * of AdSelectionComponentsModule and checking the result for null. Every get() call repeats that
 * module call; only the factory itself is shared.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSelectionComponentsModule_Companion_ProvideStopConditionFactoryFactory implements Factory<StopConditionFactory> {
  @Override
  public StopConditionFactory get() {
    return provideStopConditionFactory();
  }

  public static AdSelectionComponentsModule_Companion_ProvideStopConditionFactoryFactory create(
      ) {
    // create() never allocates; it hands back the single instance held by the nested
    // InstanceHolder class.
    return InstanceHolder.INSTANCE;
  }

  public static StopConditionFactory provideStopConditionFactory() {
    return Preconditions.checkNotNullFromProvides(AdSelectionComponentsModule.Companion.provideStopConditionFactory());
  }

  private static final class InstanceHolder {
    private static final AdSelectionComponentsModule_Companion_ProvideStopConditionFactoryFactory INSTANCE = new AdSelectionComponentsModule_Companion_ProvideStopConditionFactoryFactory();
  }
}
