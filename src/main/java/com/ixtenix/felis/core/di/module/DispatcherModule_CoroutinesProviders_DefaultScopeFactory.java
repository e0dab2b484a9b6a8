/*
 * Turns the dispatcher from an injected provider into a CoroutineScope through the module's
 * defaultScope, which adds a new SupervisorJob. The constructor and create() only store the
 * provider. get() resolves a dispatcher first and then builds the scope around it.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory that builds a CoroutineScope from the injected dispatcher. Each get() asks the
 * module for a scope again, so sharing one depends on the component's scoping.
 */
public final class DispatcherModule_CoroutinesProviders_DefaultScopeFactory implements Factory<CoroutineScope> {
  /**
   * Stored unresolved, so building the factory creates no dispatcher; one is requested only inside
   * get().
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_CoroutinesProviders_DefaultScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Two calls give two scopes with separate Jobs, so cancelling one leaves the other running
    // while both may share one cached dispatcher.
    return provideDefaultScope(dispatcherProvider.get());
  }

  public static DispatcherModule_CoroutinesProviders_DefaultScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Each create() makes a new factory around the given provider; nothing is shared between
    // factories.
    return new DispatcherModule_CoroutinesProviders_DefaultScopeFactory(dispatcherProvider);
  }

  /**
   * The dispatcher is passed to defaultScope as is. A null scope throws NullPointerException.
   */
  public static CoroutineScope provideDefaultScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.defaultScope(dispatcher));
  }
}
