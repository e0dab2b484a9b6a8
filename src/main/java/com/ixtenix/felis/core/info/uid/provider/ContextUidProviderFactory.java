/*
 * Builds a FileUidProvider from a Context, analytics and a coroutine dispatcher, all resolved
 * eagerly on each get(). The factory holds only the Providers, so every call returns a new
 * FileUidProvider.
 */
package com.ixtenix.felis.core.info.uid.provider;

import android.content.Context;

import com.ixtenix.felis.core.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ContextUidProviderFactory implements Factory<FileUidProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ContextUidProviderFactory(Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static FileUidProvider newInstance(Context context, Analytics analytics,
      CoroutineDispatcher dispatcher) {
    // Takes values the caller has already resolved, so it can be used without any Provider.
    return new FileUidProvider(context, analytics, dispatcher);
  }

  public static ContextUidProviderFactory create(Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ContextUidProviderFactory(contextProvider, analyticsProvider, dispatcherProvider);
  }

  @Override
  public FileUidProvider get() {
    // The Providers are called in the order context, analytics, dispatcher. An exception from any
    // of them stops construction.
    return newInstance(contextProvider.get(), analyticsProvider.get(), dispatcherProvider.get());
  }
}
