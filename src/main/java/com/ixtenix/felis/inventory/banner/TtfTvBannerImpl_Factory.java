/*
 * Builds a TtfTvBannerImpl from a coroutine scope, the main dispatcher, O7Ads, the activity and
 * EnvironmentInfo, each taken from a stored Provider. Unlike the other two banner factories, it
 * supplies no DisplayObstructions and no Lifecycle. get resolves the five providers in order and
 * passes the values through newInstance to the constructor.
 */
package com.ixtenix.felis.inventory.banner;

import android.app.Activity;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TtfTvBannerImpl_Factory implements Factory<TtfTvBannerImpl> {
  /**
   * Unqualified here, so the scope used comes only from the provider passed to the constructor or
   * create.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  public TtfTvBannerImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider, Provider<EnvironmentInfo> environmentInfoProvider) {
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.o7AdsProvider = o7AdsProvider;
    this.activityProvider = activityProvider;
    this.environmentInfoProvider = environmentInfoProvider;
  }

  public static TtfTvBannerImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider, Provider<EnvironmentInfo> environmentInfoProvider) {
    return new TtfTvBannerImpl_Factory(scopeProvider, mainDispatcherProvider, o7AdsProvider, activityProvider, environmentInfoProvider);
  }

  /**
   * Forwards its arguments to the constructor in the same order, for callers that already hold the
   * values.
   */
  public static TtfTvBannerImpl newInstance(CoroutineScope scope,
      CoroutineDispatcher mainDispatcher, O7Ads o7Ads, Activity activity,
      EnvironmentInfo environmentInfo) {
    return new TtfTvBannerImpl(scope, mainDispatcher, o7Ads, activity, environmentInfo);
  }

  /**
   * Creates a new TtfTvBannerImpl on every call. A provider that throws stops the build before the
   * constructor runs.
   */
  @Override
  public TtfTvBannerImpl get() {
    return newInstance(scopeProvider.get(), mainDispatcherProvider.get(), o7AdsProvider.get(), activityProvider.get(), environmentInfoProvider.get());
  }
}
