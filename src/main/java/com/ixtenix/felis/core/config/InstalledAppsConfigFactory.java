/*
 * Creates InstalledAppsLoader for Dagger by fetching an InstalledAppsProvider and a
 * CoroutineDispatcher when get() runs. Both are passed to the constructor through newInstance,
 * giving a new loader per call.
 */
package com.ixtenix.felis.core.config;

import com.ixtenix.felis.core.info.InstalledAppsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InstalledAppsConfigFactory implements Factory<InstalledAppsLoader> {
  private final Provider<InstalledAppsProvider> appsProvider;

  /**
   * The dispatcher is handed to InstalledAppsLoader unchanged; which dispatcher is bound is
   * decided by the Dagger graph, not here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public InstalledAppsConfigFactory(Provider<InstalledAppsProvider> appsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appsProvider = appsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InstalledAppsLoader get() {
    return newInstance(appsProvider.get(), dispatcherProvider.get());
  }

  public static InstalledAppsConfigFactory create(Provider<InstalledAppsProvider> appsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InstalledAppsConfigFactory(appsProvider, dispatcherProvider);
  }

  /**
   * Argument order matches the InstalledAppsLoader constructor.
   */
  public static InstalledAppsLoader newInstance(InstalledAppsProvider appsProvider,
      CoroutineDispatcher dispatcher) {
    return new InstalledAppsLoader(appsProvider, dispatcher);
  }
}
