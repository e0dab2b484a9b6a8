/*
 * Builds CoroutineScopes by passing the injected provider's dispatcher to the static
 * DispatcherModule.mainScope, which adds a fresh SupervisorJob. The constructor only keeps the
 * provider. Every get() yields a distinct scope, so cancelling one leaves the others from this
 * factory untouched.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from DispatcherModule.mainScope; nothing is cached, so each get()
 * asks the module again.
 */
public final class DispatcherModule_MainScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and assigned once, so this factory always draws on one provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the provider without calling it, so no dispatcher is touched here.
   */
  public DispatcherModule_MainScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is read every time get() runs.
    return provideScope(dispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor; each call gives an independent factory.
   */
  public static DispatcherModule_MainScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_MainScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception instead of propagating.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.mainScope(dispatcher));
  }
}
