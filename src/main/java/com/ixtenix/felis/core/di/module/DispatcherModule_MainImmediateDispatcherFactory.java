/*
 * Supplies the main-immediate dispatcher by calling the static
 * DispatcherModule.mainImmediateDispatcher, which returns Dispatchers.Main.immediate. get() and
 * provideDispatcher share one path and one null check. Like the main factory, it creates no
 * threads, and it keeps nothing between calls.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory for DispatcherModule.mainImmediateDispatcher(); create() always returns
 * one shared instance.
 */
public final class DispatcherModule_MainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * Stateless, so the holder's single object is returned to all callers.
   */
  public static DispatcherModule_MainImmediateDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.mainImmediateDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached here; each call asks the module again, which reads
    // Dispatchers.Main.immediate.
    return provideDispatcher();
  }

  /**
   * The singleton is created when the holder class is first initialised, which the JVM makes
   * thread safe.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_MainImmediateDispatcherFactory INSTANCE = new DispatcherModule_MainImmediateDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_MainImmediateDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
