/*
 * Supplies the one-thread dispatcher. get() forwards to the static provideDispatcher, which calls
 * the module's singleDispatcher and fails on null. Work across consumers stays serial only if they
 * all receive one cached instance, because each call here asks the module for a new dispatcher.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory for the dispatcher from DispatcherModule.CoroutinesProviders.singleDispatcher();
 * create() always returns the same shared instance.
 */
public final class DispatcherModule_CoroutinesProviders_SingleDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory carries no state, so one object is shared by all callers.
   */
  public static DispatcherModule_CoroutinesProviders_SingleDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so no consumer gets a null
    // dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.singleDispatcher());
  }

  /**
   * Two calls on this factory reach the module twice, so without outside caching they yield two
   * one-thread dispatchers that can run side by side.
   */
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  /**
   * The singleton is built only when the holder class is first loaded, which the JVM makes thread
   * safe.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_CoroutinesProviders_SingleDispatcherFactory INSTANCE = new DispatcherModule_CoroutinesProviders_SingleDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_CoroutinesProviders_SingleDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
