/*
 * Supplies a CoroutineScope around whatever dispatcher the injected provider yields. get() passes
 * that dispatcher to provideMainImmediateScope, which asks the module to wrap it with a new
 * SupervisorJob. Scopes from separate get() calls can therefore share a dispatcher but never a
 * Job.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a CoroutineScope through DispatcherModule.CoroutinesProviders.mainImmediateScope from the injected
 * dispatcher. The factory keeps no scope, so every get() asks the module again.
 */
public final class DispatcherModule_CoroutinesProviders_MainImmediateScopeFactory implements Factory<CoroutineScope> {
  /**
   * Kept unresolved, so constructing the factory triggers no dispatcher lookup.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_CoroutinesProviders_MainImmediateScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is resolved before the module runs, so a provider that throws stops get()
    // before any scope exists.
    return provideMainImmediateScope(dispatcherProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the dispatcher factories, which share one
   * instance.
   */
  public static DispatcherModule_CoroutinesProviders_MainImmediateScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_CoroutinesProviders_MainImmediateScopeFactory(dispatcherProvider);
  }

  /**
   * The dispatcher is passed to the module unchanged. A null scope throws NullPointerException.
   */
  public static CoroutineScope provideMainImmediateScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.mainImmediateScope(dispatcher));
  }
}
