/*
 * Supplies the AdAdapterFilterFactory from
 * AdSelectionComponentsModule.provideAdAdapterFilterFactory, which takes no dependencies, so one
 * stateless factory instance is shared by all callers.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSelectionComponentsModule_ProvideAdAdpterFilterFactoryFactory implements Factory<AdAdapterFilterFactory> {
  @Override
  public AdAdapterFilterFactory get() {
    // Calls the module on every invocation; this factory does not keep the result.
    return provideAdAdpterFilterFactory();
  }

  public static AdSelectionComponentsModule_ProvideAdAdpterFilterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdAdapterFilterFactory provideAdAdpterFilterFactory() {
    return Preconditions.checkNotNull(AdSelectionComponentsModule.provideAdAdapterFilterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A holder class, so the JVM initializes INSTANCE lazily and exactly once, on first use of
   * create(), without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AdSelectionComponentsModule_ProvideAdAdpterFilterFactoryFactory INSTANCE = new AdSelectionComponentsModule_ProvideAdAdpterFilterFactoryFactory();
  }
}
