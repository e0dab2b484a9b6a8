/*
 * Supplies the storage CoroutineDispatcher to Dagger from DispatcherModule.storageDispatcher, and
 * needs no dependencies of its own. The factory holds no state, so one shared instance from
 * InstanceHolder serves every caller. Each get() still goes through provideDispatcher, so the
 * module is asked again every time.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory calling static DispatcherModule.storageDispatcher(); create() always
 * returns the same instance.
 */
public final class DispatcherModule_StorageDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static DispatcherModule_StorageDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws on null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.storageDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Any reuse of one dispatcher across calls has to come from the module or from a scoped
    // wrapper around this factory.
    return provideDispatcher();
  }

  /**
   * The singleton is built on first holder access, with thread safety from class initialisation.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_StorageDispatcherFactory INSTANCE = new DispatcherModule_StorageDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_StorageDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
