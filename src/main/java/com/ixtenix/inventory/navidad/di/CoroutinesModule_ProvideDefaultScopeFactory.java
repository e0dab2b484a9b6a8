/*
 * Dagger factory that builds a CoroutineScope from a dispatcher: get pulls a dispatcher from
 * dispatcherProvider, passes it to CoroutinesModule.provideDefaultScope and null-checks the
 * result, throwing NullPointerException on null.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * A {@link Factory} for creating instances of the default {@link CoroutineScope}.
 */
public final class CoroutinesModule_ProvideDefaultScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutinesModule_ProvideDefaultScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The provider is asked on every call, so whether successive scopes share one dispatcher
    // depends on how that provider was bound; nothing is cached here.
    return provideDefaultScope(dispatcherProvider.get());
  }

  public static CoroutinesModule_ProvideDefaultScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutinesModule_ProvideDefaultScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideDefaultScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.provideDefaultScope(dispatcher));
  }
}
