/*
 * Dagger factory for the default CoroutineDispatcher: each get calls
 * CoroutinesModule.provideDefaultDispatcher anew and caches nothing, and checkNotNullFromProvides
 * throws NullPointerException if the module returns null.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for creating instances of the default {@link CoroutineDispatcher}.
 */
public final class CoroutinesModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static CoroutinesModule_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.provideDefaultDispatcher());
  }

  /**
   * The JVM initializes this nested class once, on the first call to create, so one stateless
   * factory is built lazily and shared.
   */
  private static final class InstanceHolder {
    private static final CoroutinesModule_ProvideDefaultDispatcherFactory INSTANCE = new CoroutinesModule_ProvideDefaultDispatcherFactory();
  }
}
