/*
 * Exposes a CoroutineDispatcher binding through get(), create() and a static provider method, with
 * null results rejected by checkNotNullFromProvides.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stateless factory that returns DispatcherModule.CoroutinesProviders.mainImmediateDispatcher(). Because it
 * has no fields, one shared instance serves every request.
 */
public final class UnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // The dispatcher is requested from the module on every call rather than stored in the factory.
    return provideUnconfinedDispatcher();
  }

  public static UnconfinedDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideUnconfinedDispatcher() {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.mainImmediateDispatcher());
  }

  public static final class InstanceHolder {
    /**
     * Built once, when the JVM first initializes InstanceHolder during a getInstance() call.
     */
    private static final UnconfinedDispatcherFactory INSTANCE = new UnconfinedDispatcherFactory();

    private InstanceHolder() {}

    public static UnconfinedDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
