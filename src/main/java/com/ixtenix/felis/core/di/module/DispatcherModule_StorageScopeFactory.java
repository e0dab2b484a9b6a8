/*
 * Builds a CoroutineScope for Dagger by resolving a dispatcher from its provider and handing it to
 * DispatcherModule.storageScope. get() and the static provideScope give the same result.
 * provideScope holds the null check, so a component that calls it directly is checked too.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the scope from static DispatcherModule.storageScope; nothing is cached, so
 * each get() asks the module again.
 */
public final class DispatcherModule_StorageScopeFactory implements Factory<CoroutineScope> {
  /**
   * Held as a Provider so the dispatcher binding is not resolved at construction; which dispatcher
   * arrives depends on what the component passes to create().
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherModule_StorageScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched from its provider every time get() runs.
    return provideScope(dispatcherProvider.get());
  }

  public static DispatcherModule_StorageScopeFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherModule_StorageScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.storageScope(dispatcher));
  }
}
