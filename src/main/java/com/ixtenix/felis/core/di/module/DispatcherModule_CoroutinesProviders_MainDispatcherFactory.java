/*
 * Supplies the main-thread CoroutineDispatcher to Dagger. get() and the static
 * provideMainDispatcher both end at the module's mainDispatcher, which returns Dispatchers.Main.
 * No thread pool is built on this path, unlike the default, network, single and storage factories.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless factory shared through InstanceHolder. Its value comes from
 * DispatcherModule.CoroutinesProviders.mainDispatcher(), and each get() calls it again.
 */
public final class DispatcherModule_CoroutinesProviders_MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  /**
   * The factory has no fields, so one object is handed to every caller.
   */
  public static DispatcherModule_CoroutinesProviders_MainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Static entry point usable without a factory; it passes the module's value through
   * checkNotNullFromProvides before returning it.
   */
  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.mainDispatcher());
  }

  /**
   * Holder class for lazy, thread-safe creation of the single instance.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_CoroutinesProviders_MainDispatcherFactory INSTANCE = new DispatcherModule_CoroutinesProviders_MainDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_CoroutinesProviders_MainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
