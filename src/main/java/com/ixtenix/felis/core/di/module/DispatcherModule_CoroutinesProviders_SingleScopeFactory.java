/*
 * Builds CoroutineScopes by passing the injected provider's dispatcher to the module's
 * singleScope, which adds a new SupervisorJob each time. Construction stores the provider only.
 * Every scope built from the same cached one-thread dispatcher shares that thread, while each
 * keeps its own Job.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory building a scope from DispatcherModule.CoroutinesProviders.singleScope; nothing is cached,
 * so each get() asks the module again.
 */
public final class DispatcherModule_CoroutinesProviders_SingleScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and set once, so this factory's scopes all draw on one provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Performs no lookup; the dispatcher is first requested when get() runs.
   */
  public DispatcherModule_CoroutinesProviders_SingleScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is read on every call, not once at construction time.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Returns a new factory each time, wrapping the given provider unchanged.
   */
  public static DispatcherModule_CoroutinesProviders_SingleScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_CoroutinesProviders_SingleScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception instead of propagating.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.singleScope(dispatcher));
  }
}
