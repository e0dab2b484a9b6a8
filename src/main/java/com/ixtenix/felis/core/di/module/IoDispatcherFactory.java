package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless factory shared through InstanceHolder. Its value comes from
 * DispatcherModule.CoroutinesProviders.mainDispatcher(), and each get() calls it again.
 */
public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static IoDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.mainDispatcher());
  }

  /**
   * Holder class for lazy, thread-safe creation of the single instance.
   */
  public static final class InstanceHolder {
    private static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();

    private InstanceHolder() {}

    public static IoDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
