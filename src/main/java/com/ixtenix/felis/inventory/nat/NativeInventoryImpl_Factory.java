/*
 * Supplies NativeInventoryImpl objects through Dagger's Factory interface from a main coroutine
 * scope, a main dispatcher, an O7Ads instance and an Activity. The static create builds the
 * factory around the four providers. get() then pulls one value from each provider on every call
 * and hands them to newInstance, which calls the constructor directly.
 */
package com.ixtenix.felis.inventory.nat;

import android.app.Activity;

import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})

public final class NativeInventoryImpl_Factory implements Factory<NativeInventoryImpl> {
  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<Activity> activityProvider;

  public NativeInventoryImpl_Factory(Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider) {
    this.mainScopeProvider = mainScopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.o7AdsProvider = o7AdsProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public NativeInventoryImpl get() {
    // Providers are queried in parameter order on every call, so each NativeInventoryImpl is built
    // from the values current at that moment. No instance is cached here.
    return newInstance(mainScopeProvider.get(), mainDispatcherProvider.get(), o7AdsProvider.get(), activityProvider.get());
  }

  public static NativeInventoryImpl_Factory create(Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<O7Ads> o7AdsProvider,
      Provider<Activity> activityProvider) {
    return new NativeInventoryImpl_Factory(mainScopeProvider, mainDispatcherProvider, o7AdsProvider, activityProvider);
  }

  // Can be used without providers, for example when the caller already holds the scope,
  // dispatcher, O7Ads and Activity.
  public static NativeInventoryImpl newInstance(CoroutineScope mainScope,
      CoroutineDispatcher mainDispatcher, O7Ads o7Ads, Activity activity) {
    return new NativeInventoryImpl(mainScope, mainDispatcher, o7Ads, activity);
  }
}
