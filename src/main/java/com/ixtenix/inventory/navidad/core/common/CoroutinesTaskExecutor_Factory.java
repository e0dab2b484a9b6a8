/*
 * Dagger Factory that builds a CoroutinesTaskExecutor from a provided CoroutineScope and main
 * CoroutineDispatcher. The create() method wraps the two providers, and each get() call resolves
 * them and hands the results to newInstance(), which calls the constructor directly.
 */
package com.ixtenix.inventory.navidad.core.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "cast",
    "deprecation",
})
public final class CoroutinesTaskExecutor_Factory implements Factory<CoroutinesTaskExecutor> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public CoroutinesTaskExecutor_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public CoroutinesTaskExecutor get() {
    // Both providers are queried again on every call, so each returned executor gets whatever
    // scope and dispatcher the providers yield at that moment.
    return newInstance(scopeProvider.get(), mainDispatcherProvider.get());
  }

  public static CoroutinesTaskExecutor_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new CoroutinesTaskExecutor_Factory(scopeProvider, mainDispatcherProvider);
  }

  // Static entry point that skips the providers, for callers that already hold a scope and a
  // dispatcher.
  public static CoroutinesTaskExecutor newInstance(CoroutineScope scope,
      CoroutineDispatcher mainDispatcher) {
    return new CoroutinesTaskExecutor(scope, mainDispatcher);
  }
}
