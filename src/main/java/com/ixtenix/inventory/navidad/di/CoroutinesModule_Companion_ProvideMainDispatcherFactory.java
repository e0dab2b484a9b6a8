/*
 * Supplies the main CoroutineDispatcher from CoroutinesModule's companion and throws
 * NullPointerException if the module returns null. The factory has no inputs and is shared:
 * create() returns the single InstanceHolder.INSTANCE, and each get() calls the module method
 * again.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesModule_Companion_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static CoroutinesModule_Companion_ProvideMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.Companion.provideMainDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutinesModule_Companion_ProvideMainDispatcherFactory INSTANCE = new CoroutinesModule_Companion_ProvideMainDispatcherFactory();
  }
}
