/*
 * Supplies the default CoroutineDispatcher to Dagger. get() and the static
 * provideDefaultDispatcher both end in the module's defaultDispatcher, whose result is checked for
 * null. Because every call reaches the module again, a single shared pool exists only if the
 * component caches this factory's output.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless dispatcher factory shared through InstanceHolder. Each get() returns whatever
 * DispatcherModule.CoroutinesProviders.defaultDispatcher() yields.
 */
public final class DispatcherModule_CoroutinesProviders_DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  /**
   * The factory has no fields, so all callers can share the holder's one object.
   */
  public static DispatcherModule_CoroutinesProviders_DefaultDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Static, so callers need no factory instance. Each call reaches ThreadUtils.createDispatcher
   * again through the module.
   */
  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.defaultDispatcher());
  }

  /**
   * Holder class so INSTANCE is created lazily and only once, on first access.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_CoroutinesProviders_DefaultDispatcherFactory INSTANCE = new DispatcherModule_CoroutinesProviders_DefaultDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_CoroutinesProviders_DefaultDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
