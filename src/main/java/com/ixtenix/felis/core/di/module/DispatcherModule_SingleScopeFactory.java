/*
 * Supplies a CoroutineScope to Dagger by resolving a dispatcher from an injected provider and
 * passing it to DispatcherModule.singleScope. The instance path get() and the static provideScope
 * share one null check, so a component may call either one. create() only wraps the constructor.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from static DispatcherModule.singleScope; each get() asks the
 * module again and caches nothing.
 */
public final class DispatcherModule_SingleScopeFactory implements Factory<CoroutineScope> {
  /**
   * The provider is stored rather than its value, so the dispatcher binding is not touched until
   * get() runs.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_SingleScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is read anew on every call.
    return provideScope(dispatcherProvider.get());
  }

  public static DispatcherModule_SingleScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_SingleScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.singleScope(dispatcher));
  }
}
