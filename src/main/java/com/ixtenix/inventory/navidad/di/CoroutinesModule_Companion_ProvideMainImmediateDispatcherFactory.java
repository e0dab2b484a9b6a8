/*
 * Supplies the main-immediate CoroutineDispatcher via
 * CoroutinesModule.Companion.provideMainImmediateDispatcher, rejecting a null result with
 * NullPointerException. The factory takes no inputs, so create() returns one shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesModule_Companion_ProvideMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainImmediateDispatcher();
  }

  public static CoroutinesModule_Companion_ProvideMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.Companion.provideMainImmediateDispatcher());
  }

  /**
   * The JVM initializes the holder class on first access, creating INSTANCE once at that point.
   */
  private static final class InstanceHolder {
    private static final CoroutinesModule_Companion_ProvideMainImmediateDispatcherFactory INSTANCE = new CoroutinesModule_Companion_ProvideMainImmediateDispatcherFactory();
  }
}
