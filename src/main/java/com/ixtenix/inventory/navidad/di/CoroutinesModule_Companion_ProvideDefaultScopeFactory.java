/*
 * Supplies a CoroutineScope built by CoroutinesModule.Companion.provideDefaultScope from a
 * CoroutineDispatcher. get() asks the dispatcher provider for a value and passes it to the static
 * provideDefaultScope, which rejects a null scope. The factory keeps no result, so each get() call
 * builds a scope again through the module.
 */
package com.ixtenix.inventory.navidad.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutinesModule_Companion_ProvideDefaultScopeFactory implements Factory<CoroutineScope> {
  /**
   * Resolved only inside get(), not at construction.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutinesModule_Companion_ProvideDefaultScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideDefaultScope(dispatcherProvider.get());
  }

  public static CoroutinesModule_Companion_ProvideDefaultScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutinesModule_Companion_ProvideDefaultScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideDefaultScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.Companion.provideDefaultScope(dispatcher));
  }
}
