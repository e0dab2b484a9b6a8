/*
 * Supplies the network dispatcher by calling the static DispatcherModule.networkDispatcher, which
 * builds a four-thread pool named "network" through ThreadUtils. get() delegates to
 * provideDispatcher, which applies the null check. This class caches nothing, so a single shared
 * pool needs caching outside it.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory calling the static DispatcherModule.networkDispatcher(); create()
 * always returns the same shared instance.
 */
public final class DispatcherModule_NetworkDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory has no fields, so all callers share the holder's object.
   */
  public static DispatcherModule_NetworkDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws on a null result.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.networkDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Two calls without outside caching would build two separate four-thread pools, eight threads
    // in all.
    return provideDispatcher();
  }

  /**
   * The singleton is built lazily on first holder access, which JVM class initialisation makes
   * thread safe.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_NetworkDispatcherFactory INSTANCE = new DispatcherModule_NetworkDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_NetworkDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
