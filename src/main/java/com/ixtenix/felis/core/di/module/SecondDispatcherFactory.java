package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory for the dispatcher from DispatcherModule.CoroutinesProviders.singleDispatcher();
 * create() always returns the same shared instance.
 */
public final class SecondDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static SecondDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so no consumer gets a null
    // dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.singleDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  /**
   * The singleton is built only when the holder class is first loaded, which the JVM makes thread
   * safe.
   */
  public static final class InstanceHolder {
    private static final SecondDispatcherFactory INSTANCE = new SecondDispatcherFactory();

    private InstanceHolder() {}

    public static SecondDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
