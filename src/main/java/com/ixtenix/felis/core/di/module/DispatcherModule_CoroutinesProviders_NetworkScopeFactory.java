/*
 * Wraps the dispatcher from an injected provider into a CoroutineScope through the module's
 * networkScope, which adds a new SupervisorJob. Construction only stores the provider. The
 * dispatcher is requested and the scope is built when get() runs, and the result is checked for
 * null before it is returned.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory building a scope from DispatcherModule.CoroutinesProviders.networkScope; each get() call
 * asks the module again rather than caching a scope.
 */
public final class DispatcherModule_CoroutinesProviders_NetworkScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and assigned once in the constructor, so every scope this factory builds comes from the
   * same provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_CoroutinesProviders_NetworkScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched from its provider on every call, so the module sees whatever that
    // provider yields at that moment.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor; each call yields an independent factory with no shared state.
   */
  public static DispatcherModule_CoroutinesProviders_NetworkScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_CoroutinesProviders_NetworkScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.networkScope(dispatcher));
  }
}
