/*
 * Produces AndroidInstalledAppsProvider instances for Dagger from a Context, the application state
 * and a coroutine dispatcher. The factory keeps only the three Providers and caches nothing. Each
 * get() builds a new object from whatever the Providers return at that moment.
 */
package com.ixtenix.felis.core.info;

import android.content.Context;

import com.ixtenix.felis.core.applicationstate.ApplicationState;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationInfoFactory implements Factory<AndroidInstalledAppsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationState> applicationStateProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ApplicationInfoFactory(Provider<Context> contextProvider,
      Provider<ApplicationState> applicationStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static AndroidInstalledAppsProvider newInstance(Context context,
      ApplicationState applicationState, CoroutineDispatcher dispatcher) {
    return new AndroidInstalledAppsProvider(context, applicationState, dispatcher);
  }

  public static ApplicationInfoFactory create(Provider<Context> contextProvider,
      Provider<ApplicationState> applicationStateProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApplicationInfoFactory(contextProvider, applicationStateProvider, dispatcherProvider);
  }

  @Override
  public AndroidInstalledAppsProvider get() {
    // All three dependencies are fetched eagerly and in argument order. If a Provider throws, no
    // instance is built.
    return newInstance(contextProvider.get(), applicationStateProvider.get(), dispatcherProvider.get());
  }
}
