package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless dispatcher factory shared through InstanceHolder. Each get() returns whatever
 * DispatcherModule.CoroutinesProviders.defaultDispatcher() yields.
 */
public final class MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static MainDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.defaultDispatcher());
  }

  /**
   * Holder class so INSTANCE is created lazily and only once, on first access.
   */
  public static final class InstanceHolder {
    private static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();

    private InstanceHolder() {}

    public static MainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
