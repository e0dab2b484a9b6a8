/*
 * Builds CoroutineScopes by giving the injected provider's dispatcher to the static
 * DispatcherModule.mainImmediateScope, which adds a new SupervisorJob. Construction stores only
 * the provider. Scopes from separate get() calls can share a dispatcher but each has its own Job
 * to cancel.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from DispatcherModule.mainImmediateScope; it caches nothing, so
 * each get() asks the module again.
 */
public final class DispatcherModule_MainImmediateScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and set once, so all of this factory's scopes use the same provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Performs no lookup; the dispatcher is resolved only when get() runs.
   */
  public DispatcherModule_MainImmediateScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched from its provider on each call, not captured at construction.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Returns a new factory on every call, wrapping the provider as given.
   */
  public static DispatcherModule_MainImmediateScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_MainImmediateScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.mainImmediateScope(dispatcher));
  }
}
