/*
 * Builds CoroutineScopes by handing the injected provider's dispatcher to the module's
 * storageScope, which adds a new SupervisorJob. Construction stores only the provider. Each get()
 * produces a separate scope, so several storage scopes can share one dispatcher yet be cancelled
 * independently.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory building a scope from DispatcherModule.CoroutinesProviders.storageScope; each get() asks the
 * module again and caches nothing.
 */
public final class DispatcherModule_CoroutinesProviders_StorageScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and set once, so every scope from this factory comes from one provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Does no work beyond storing the provider; no dispatcher is requested yet.
   */
  public DispatcherModule_CoroutinesProviders_StorageScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched from its provider each time get() runs.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor; each call yields an independent factory.
   */
  public static DispatcherModule_CoroutinesProviders_StorageScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_CoroutinesProviders_StorageScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.storageScope(dispatcher));
  }
}
