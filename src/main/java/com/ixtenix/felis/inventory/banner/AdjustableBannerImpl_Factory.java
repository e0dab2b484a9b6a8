/*
 * Builds an AdjustableBannerImpl from seven dependencies: a coroutine scope, the main dispatcher,
 * O7Ads, the activity, DisplayObstructions, EnvironmentInfo and the lifecycle. The factory stores
 * a Provider for each and calls them only in get, which feeds the values through newInstance into
 * the constructor. The dependency list and its order are the same as in the BannerImpl factory, so
 * both banner kinds are built from the same inputs.
 */
package com.ixtenix.felis.inventory.banner;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.legacy.DisplayObstructions;
import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AdjustableBannerImpl_Factory implements Factory<AdjustableBannerImpl> {
  /**
   * This scope provider carries no qualifier in this class. Which CoroutineScope the banner
   * receives depends entirely on the provider handed to the constructor or create.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<DisplayObstructions> displayObstructionsProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public AdjustableBannerImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider,
      Provider<DisplayObstructions> displayObstructionsProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Lifecycle> lifecycleProvider) {
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.o7AdsProvider = o7AdsProvider;
    this.activityProvider = activityProvider;
    this.displayObstructionsProvider = displayObstructionsProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static AdjustableBannerImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider,
      Provider<DisplayObstructions> displayObstructionsProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Lifecycle> lifecycleProvider) {
    return new AdjustableBannerImpl_Factory(scopeProvider, mainDispatcherProvider, o7AdsProvider, activityProvider, displayObstructionsProvider, environmentInfoProvider, lifecycleProvider);
  }

  /**
   * Passes its arguments to the AdjustableBannerImpl constructor in the same order with no checks,
   * so a null reaches that constructor as it is.
   */
  public static AdjustableBannerImpl newInstance(CoroutineScope scope,
      CoroutineDispatcher mainDispatcher, O7Ads o7Ads, Activity activity,
      DisplayObstructions displayObstructions, EnvironmentInfo environmentInfo, Lifecycle lifecycle) {
    return new AdjustableBannerImpl(scope, mainDispatcher, o7Ads, activity, displayObstructions, environmentInfo, lifecycle);
  }

  /**
   * Each call queries every provider once, left to right, and returns a new AdjustableBannerImpl.
   * If a provider throws, nothing is built.
   */
  @Override
  public AdjustableBannerImpl get() {
    return newInstance(scopeProvider.get(), mainDispatcherProvider.get(), o7AdsProvider.get(), activityProvider.get(), displayObstructionsProvider.get(), environmentInfoProvider.get(), lifecycleProvider.get());
  }
}
