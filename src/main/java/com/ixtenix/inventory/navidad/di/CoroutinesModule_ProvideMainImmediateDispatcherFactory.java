/*
 * Dagger factory for the immediate main CoroutineDispatcher: each get calls
 * CoroutinesModule.provideMainImmediateDispatcher afresh, and checkNotNullFromProvides turns a
 * null return into a NullPointerException.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for creating instances of the immediate main {@link CoroutineDispatcher}.
 */
public final class CoroutinesModule_ProvideMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainImmediateDispatcher();
  }

  public static CoroutinesModule_ProvideMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.provideMainImmediateDispatcher());
  }

  /**
   * The JVM initializes this holder once, when create first reads INSTANCE, so the stateless
   * factory is a lazily built singleton.
   */
  private static final class InstanceHolder {
    private static final CoroutinesModule_ProvideMainImmediateDispatcherFactory INSTANCE = new CoroutinesModule_ProvideMainImmediateDispatcherFactory();
  }
}
