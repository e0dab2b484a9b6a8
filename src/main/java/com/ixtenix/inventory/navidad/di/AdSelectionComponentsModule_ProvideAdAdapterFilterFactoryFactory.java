/*
 * Supplies an AdAdapterFilterFactory through the static method on AdSelectionComponentsModule
 * itself rather than its Companion object, and null-checks the result. The factory is stateless
 * and reached through one shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSelectionComponentsModule_ProvideAdAdapterFilterFactoryFactory implements Factory<AdAdapterFilterFactory> {
  @Override
  public AdAdapterFilterFactory get() {
    // No state is cached, so each call invokes the module method again and returns whatever it
    // yields on that call.
    return provideAdAdapterFilterFactory();
  }

  public static AdSelectionComponentsModule_ProvideAdAdapterFilterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdAdapterFilterFactory provideAdAdapterFilterFactory() {
    return Preconditions.checkNotNullFromProvides(AdSelectionComponentsModule.provideAdAdapterFilterFactory());
  }

  private static final class InstanceHolder {
    private static final AdSelectionComponentsModule_ProvideAdAdapterFilterFactoryFactory INSTANCE = new AdSelectionComponentsModule_ProvideAdAdapterFilterFactoryFactory();
  }
}
