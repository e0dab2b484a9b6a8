/*
 * Supplies the main-thread dispatcher by calling the static mainDispatcher that @JvmStatic places
 * on DispatcherModule, which returns Dispatchers.Main. get() delegates to provideDispatcher, so
 * both paths apply the same null check. No thread pool is created along this path.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory for DispatcherModule.mainDispatcher(); create() always returns the same
 * instance.
 */
public final class DispatcherModule_MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory has no fields, so one object serves every caller.
   */
  public static DispatcherModule_MainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws on null, so injected code never gets a null dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.mainDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Each call reaches the module again, which hands back Dispatchers.Main rather than building
    // anything new.
    return provideDispatcher();
  }

  /**
   * The singleton is built lazily on first holder access, with thread safety from JVM class
   * initialisation.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_MainDispatcherFactory INSTANCE = new DispatcherModule_MainDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_MainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
