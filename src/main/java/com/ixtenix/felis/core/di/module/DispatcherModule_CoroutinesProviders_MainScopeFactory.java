/*
 * Supplies a CoroutineScope by handing the injected provider's dispatcher to the module's
 * mainScope, which pairs it with a fresh SupervisorJob. Construction stores only the provider.
 * Each get() builds a new scope, so cancelling one scope from this factory does not affect
 * another.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * CoroutineScope factory that delegates to DispatcherModule.CoroutinesProviders.mainScope with the injected
 * dispatcher. The dispatcher is resolved again on each get().
 */
public final class DispatcherModule_CoroutinesProviders_MainScopeFactory implements Factory<CoroutineScope> {
  /**
   * Final and set once, so this factory always builds its scopes from the same provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_CoroutinesProviders_MainScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // Two calls return two distinct scopes, because the module makes a new SupervisorJob each
    // time.
    return provideMainScope(dispatcherProvider.get());
  }

  /**
   * Same effect as the constructor; each call gives an independent factory.
   */
  public static DispatcherModule_CoroutinesProviders_MainScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_CoroutinesProviders_MainScopeFactory(dispatcherProvider);
  }

  /**
   * The module's result goes through checkNotNullFromProvides, so a null scope throws
   * NullPointerException.
   */
  public static CoroutineScope provideMainScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.mainScope(dispatcher));
  }
}
