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
public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopeFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(dispatcherProvider.get());
  }

  public static CoroutineScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutineScopeFactory(dispatcherProvider);
  }

  /**
   * The dispatcher is passed to defaultScope as is. A null scope throws NullPointerException.
   */
  public static CoroutineScope provideCoroutineScope(CoroutineDispatcher mainDispatcher) {
    return Preconditions.checkNotNullFromProvides(
        DispatcherModule.CoroutinesProviders.defaultScope(mainDispatcher));
  }
}
