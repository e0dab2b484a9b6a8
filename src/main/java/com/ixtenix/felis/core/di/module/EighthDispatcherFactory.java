package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory calling the static DispatcherModule.singleDispatcher(); create() always
 * returns one shared instance.
 */
public final class EighthDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static EighthDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.singleDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  /**
   * The singleton is created lazily when the holder class is first initialised.
   */
  public static final class InstanceHolder {
    private static final EighthDispatcherFactory INSTANCE = new EighthDispatcherFactory();

    private InstanceHolder() {}

    public static EighthDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
