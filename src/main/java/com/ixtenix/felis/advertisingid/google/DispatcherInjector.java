/*
 * Dagger members injector that fills the dispatcher field of a GoogleAdvertisingIdRetriever.
 * injectMembers pulls a dispatcher from the provider on each call. The static injectDispatcher
 * does the actual assignment, so generated components can call it directly with a dispatcher they
 * already hold.
 */
package com.ixtenix.felis.advertisingid.google;

import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherInjector implements MembersInjector<GoogleAdvertisingIdRetriever> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherInjector(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MembersInjector<GoogleAdvertisingIdRetriever> create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherInjector(dispatcherProvider);
  }

  @Override
  public void injectMembers(GoogleAdvertisingIdRetriever instance) {
    injectDispatcher(instance, dispatcherProvider.get());
  }

  @DefaultCoroutineDispatcher
  public static void injectDispatcher(GoogleAdvertisingIdRetriever instance,
      CoroutineDispatcher dispatcher) {
    // The field is written directly, so it must be visible to this package.
    instance.dispatcher = dispatcher;
  }
}
