/*
 * Builds a NavigationImpl for Dagger from five providers. The constructor and create only store
 * the providers, and the static provideNavigationImpl does the construction. On each get call the
 * activity, resolver, result handler and background navigator are fetched at once. The coroutine
 * scope provider is instead wrapped in DoubleCheck.lazy, so the scope is fetched only when
 * NavigationImpl first asks for it. That instance then reuses the same scope.
 */
package com.ixtenix.felis.navigation.impl;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.navigation.impl.background.NavigationBackground;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NavigationImplFactory implements Factory<NavigationImpl> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<DeepLinkResolver> navigationHelperProvider;

  private final Provider<NavigationResultHandler> navigationStateProvider;

  private final Provider<NavigationBackground> backgroundNavigatorProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public NavigationImplFactory(Provider<FragmentActivity> activityProvider,
      Provider<DeepLinkResolver> navigationHelperProvider,
      Provider<NavigationResultHandler> navigationStateProvider,
      Provider<NavigationBackground> backgroundNavigatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.activityProvider = activityProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.navigationStateProvider = navigationStateProvider;
    this.backgroundNavigatorProvider = backgroundNavigatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Static construction path that get calls. Callers that already hold the dependencies can use it
   * directly. It performs no null checks on its arguments.
   */
  public static NavigationImpl provideNavigationImpl(FragmentActivity activity,
      DeepLinkResolver navigationHelper, NavigationResultHandler navigationState,
      NavigationBackground backgroundNavigator,
      Lazy<CoroutineScope> coroutineScope) {
    return new NavigationImpl(activity, navigationHelper, navigationState, backgroundNavigator,
        coroutineScope);
  }

  public static NavigationImplFactory create(Provider<FragmentActivity> activityProvider,
      Provider<DeepLinkResolver> navigationHelperProvider,
      Provider<NavigationResultHandler> navigationStateProvider,
      Provider<NavigationBackground> backgroundNavigatorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new NavigationImplFactory(activityProvider, navigationHelperProvider, navigationStateProvider, backgroundNavigatorProvider, coroutineScopeProvider);
  }

  @Override
  public NavigationImpl get() {
    // Every call creates a new NavigationImpl with its own Lazy wrapper, so the scope is memoized
    // per instance only. Whether different instances see the same scope depends on what
    // coroutineScopeProvider returns.
    return provideNavigationImpl(activityProvider.get(), navigationHelperProvider.get(), navigationStateProvider.get(), backgroundNavigatorProvider.get(), DoubleCheck.lazy(coroutineScopeProvider));
  }
}
