/*
 * Dagger factory for the main CoroutineDispatcher: get delegates to
 * CoroutinesModule.provideMainDispatcher on each call and caches nothing, and a null from the
 * module makes checkNotNullFromProvides throw NullPointerException.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for creating instances of the main {@link CoroutineDispatcher}.
 */
public final class CoroutinesModule_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static CoroutinesModule_ProvideMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.provideMainDispatcher());
  }

  /**
   * Created once, on the first call to create; the factory holds no state, so one instance serves
   * all callers.
   */
  private static final class InstanceHolder {
    private static final CoroutinesModule_ProvideMainDispatcherFactory INSTANCE = new CoroutinesModule_ProvideMainDispatcherFactory();
  }
}
