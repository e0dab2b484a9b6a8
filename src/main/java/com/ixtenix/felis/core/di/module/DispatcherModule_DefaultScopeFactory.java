/*
 * Builds CoroutineScopes by passing the injected provider's dispatcher to the static
 * DispatcherModule.defaultScope, which pairs it with a fresh SupervisorJob. The constructor only
 * stores the provider. Each get() resolves the dispatcher, then builds and null-checks a new
 * scope.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from DispatcherModule.defaultScope; it caches nothing, so each
 * get() builds its result through the module.
 */
public final class DispatcherModule_DefaultScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and assigned once, so all scopes from this factory use one provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the provider without calling it, so construction creates no dispatcher.
   */
  public DispatcherModule_DefaultScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is read anew on every call.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Each call returns a new factory around the given provider.
   */
  public static DispatcherModule_DefaultScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_DefaultScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.defaultScope(dispatcher));
  }
}
