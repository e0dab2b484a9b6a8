/*
 * Supplies an AdAdapterFilterFactory from the Companion object of AdSelectionComponentsModule,
 * rejecting a null result. The factory has no dependencies or fields, so create() returns a single
 * shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSelectionComponentsModule_Companion_ProvideAdAdapterFilterFactoryFactory implements Factory<AdAdapterFilterFactory> {
  @Override
  public AdAdapterFilterFactory get() {
    return provideAdAdapterFilterFactory();
  }

  public static AdSelectionComponentsModule_Companion_ProvideAdAdapterFilterFactoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static AdAdapterFilterFactory provideAdAdapterFilterFactory() {
    return Preconditions.checkNotNullFromProvides(AdSelectionComponentsModule.Companion.provideAdAdapterFilterFactory());
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AdSelectionComponentsModule_Companion_ProvideAdAdapterFilterFactoryFactory INSTANCE = new AdSelectionComponentsModule_Companion_ProvideAdAdapterFilterFactoryFactory();
  }
}
