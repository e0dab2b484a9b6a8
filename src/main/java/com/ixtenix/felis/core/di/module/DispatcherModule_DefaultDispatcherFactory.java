/*
 * Supplies the default dispatcher by calling the static defaultDispatcher that @JvmStatic places
 * on DispatcherModule. get() delegates to provideDispatcher, which rejects a null result. Every
 * call reaches the module anew, so sharing one pool relies on the component caching the value.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless Dagger factory that calls the static DispatcherModule.defaultDispatcher(); create()
 * always returns one shared instance.
 */
public final class DispatcherModule_DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory holds no state, so all callers share the holder's single object.
   */
  public static DispatcherModule_DefaultDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.defaultDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Each call goes through ThreadUtils.createDispatcher again via the module; this factory
    // caches nothing.
    return provideDispatcher();
  }

  /**
   * The singleton is created lazily when the holder class is first initialised, which is thread
   * safe.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_DefaultDispatcherFactory INSTANCE = new DispatcherModule_DefaultDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_DefaultDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
