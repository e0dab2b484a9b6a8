/*
 * Builds MediumRectangleImpl instances for Dagger from four providers: a coroutine scope, a
 * coroutine dispatcher, an O7Ads instance and an Activity. get() resolves each provider once per
 * call, in that order, and passes the values to newInstance. newInstance is the only place the
 * constructor is called, so a change to the constructor's parameters needs matching changes here.
 */
package com.ixtenix.felis.inventory.mrec;

import android.app.Activity;

import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})

public final class MediumRectangleImpl_Factory implements Factory<MediumRectangleImpl> {
  // The providers are stored, not resolved, at construction, and get() asks every one of them
  // again on each call. Whether a fresh object comes back depends on each provider's own binding.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<Activity> activityProvider;

  public MediumRectangleImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider) {
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.o7AdsProvider = o7AdsProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public MediumRectangleImpl get() {
    return newInstance(scopeProvider.get(), mainDispatcherProvider.get(), o7AdsProvider.get(), activityProvider.get());
  }

  public static MediumRectangleImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider) {
    return new MediumRectangleImpl_Factory(scopeProvider, mainDispatcherProvider, o7AdsProvider, activityProvider);
  }

  public static MediumRectangleImpl newInstance(CoroutineScope scope, CoroutineDispatcher mainDispatcher,
      O7Ads o7Ads, Activity activity) {
    return new MediumRectangleImpl(scope, mainDispatcher, o7Ads, activity);
  }
}
