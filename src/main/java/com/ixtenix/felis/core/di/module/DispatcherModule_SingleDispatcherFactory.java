/*
 * Supplies the one-thread dispatcher by calling the static DispatcherModule.singleDispatcher,
 * which asks ThreadUtils for "single" with one thread. get() delegates to provideDispatcher and
 * its null check. Since each call builds anew, serial execution across consumers needs one cached
 * instance.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory calling the static DispatcherModule.singleDispatcher(); create() always
 * returns one shared instance.
 */
public final class DispatcherModule_SingleDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * Stateless, so one object is handed to every caller.
   */
  public static DispatcherModule_SingleDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.singleDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Without outside caching, two calls yield two one-thread dispatchers whose work can overlap.
    return provideDispatcher();
  }

  /**
   * The singleton is created lazily when the holder class is first initialised.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_SingleDispatcherFactory INSTANCE = new DispatcherModule_SingleDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_SingleDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
