/*
 * Builds a BannerImpl from a coroutine scope, the main dispatcher, O7Ads, the activity,
 * DisplayObstructions, EnvironmentInfo and the lifecycle, each held as a Provider. Nothing is
 * resolved when the factory is created; get pulls one value from each provider and passes them
 * through newInstance to the constructor. It takes the same seven inputs in the same order as the
 * adjustable banner factory, while the TtfTvBanner factory drops DisplayObstructions and the
 * lifecycle.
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

public final class BannerImpl_Factory implements Factory<BannerImpl> {
  /**
   * No qualifier is attached to this CoroutineScope provider. The scope the banner runs in is
   * whatever the provider given at construction returns.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<DisplayObstructions> displayObstructionsProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public BannerImpl_Factory(Provider<CoroutineScope> scopeProvider,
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

  public static BannerImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider,
      Provider<DisplayObstructions> displayObstructionsProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Lifecycle> lifecycleProvider) {
    return new BannerImpl_Factory(scopeProvider, mainDispatcherProvider, o7AdsProvider, activityProvider, displayObstructionsProvider, environmentInfoProvider, lifecycleProvider);
  }

  /**
   * Builds a BannerImpl from values the caller already holds, bypassing the providers. Arguments
   * are forwarded unchanged and in order.
   */
  public static BannerImpl newInstance(CoroutineScope scope, CoroutineDispatcher mainDispatcher,
      O7Ads o7Ads, Activity activity, DisplayObstructions displayObstructions,
      EnvironmentInfo environmentInfo, Lifecycle lifecycle) {
    return new BannerImpl(scope, mainDispatcher, o7Ads, activity, displayObstructions, environmentInfo, lifecycle);
  }

  /**
   * Returns a new BannerImpl on each call, with each provider called once per call.
   */
  @Override
  public BannerImpl get() {
    return newInstance(scopeProvider.get(), mainDispatcherProvider.get(), o7AdsProvider.get(), activityProvider.get(), displayObstructionsProvider.get(), environmentInfoProvider.get(), lifecycleProvider.get());
  }
}
