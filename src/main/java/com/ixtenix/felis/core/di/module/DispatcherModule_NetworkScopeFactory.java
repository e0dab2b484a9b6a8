/*
 * Builds CoroutineScopes by passing the injected provider's dispatcher to
 * DispatcherModule.networkScope, which adds a new SupervisorJob. The constructor only stores the
 * provider. Each get() produces a separate scope over whatever dispatcher the provider returns at
 * that moment, and the result is null-checked.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from static DispatcherModule.networkScope; nothing is cached, so
 * each get() asks the module again.
 */
public final class DispatcherModule_NetworkScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and set once, so every scope from this factory comes from one provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Construction does no lookup; the provider is first called inside get().
   */
  public DispatcherModule_NetworkScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched from its provider on each call.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Each call returns a fresh factory around the given provider.
   */
  public static DispatcherModule_NetworkScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_NetworkScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.networkScope(dispatcher));
  }
}
