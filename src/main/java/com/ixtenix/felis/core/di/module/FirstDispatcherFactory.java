package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that hands out the dispatcher from DispatcherModule.CoroutinesProviders.networkDispatcher();
 * it keeps no state, so one shared instance serves every caller.
 */
public final class FirstDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static FirstDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.networkDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  /**
   * Holder class defers creating the singleton until getInstance is first called, relying on class
   * initialisation for thread safety.
   */
  public static final class InstanceHolder {
    private static final FirstDispatcherFactory INSTANCE = new FirstDispatcherFactory();

    private InstanceHolder() {}

    public static FirstDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
