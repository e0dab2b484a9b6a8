/*
 * Supplies the storage CoroutineDispatcher. get() and the static provideDispatcher call the
 * module's storageDispatcher, which asks ThreadUtils.createDispatcher for "storage" with two
 * threads. The two-task limit holds across consumers only while they share one cached instance,
 * since each call here creates a new dispatcher through the module.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory for DispatcherModule.CoroutinesProviders.storageDispatcher(); create() always
 * returns the same shared instance.
 */
public final class DispatcherModule_CoroutinesProviders_StorageDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory has no fields, so every caller gets the same object.
   */
  public static DispatcherModule_CoroutinesProviders_StorageDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws on a null result, so injected code never sees a null
    // dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.storageDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Without outside caching, each call here produces a new two-thread pool, so four callers
    // could end up with eight threads in total.
    return provideDispatcher();
  }

  /**
   * Holder class delays creating the singleton until first use, relying on JVM class
   * initialisation for thread safety.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_CoroutinesProviders_StorageDispatcherFactory INSTANCE = new DispatcherModule_CoroutinesProviders_StorageDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_CoroutinesProviders_StorageDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
