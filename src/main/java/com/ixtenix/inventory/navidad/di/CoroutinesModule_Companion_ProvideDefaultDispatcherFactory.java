/*
 * Supplies the default CoroutineDispatcher from CoroutinesModule's companion, throwing
 * NullPointerException if the module returns null. With no inputs the factory is stateless, so
 * create() returns one shared instance held lazily in InstanceHolder.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesModule_Companion_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static CoroutinesModule_Companion_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can obtain the dispatcher without a factory object.
   */
  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.Companion.provideDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutinesModule_Companion_ProvideDefaultDispatcherFactory INSTANCE = new CoroutinesModule_Companion_ProvideDefaultDispatcherFactory();
  }
}
