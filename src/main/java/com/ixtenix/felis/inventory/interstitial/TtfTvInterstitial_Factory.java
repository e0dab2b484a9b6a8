/*
 * Constructs a TtfTvInterstitial with its no-argument constructor, then fills in ten fields
 * declared by its base class through the static setters of
 * FullScreenInventoryBase_MembersInjector. Every value comes from a provider held by this factory,
 * and each get call builds a separate instance and queries every provider again. The injection
 * steps mirror TtfTvInterstitial_MembersInjector.injectMembers, so a field added to the base class
 * needs a matching step in both places.
 */
package com.ixtenix.felis.inventory.interstitial;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase_MembersInjector;
import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TtfTvInterstitial_Factory implements Factory<TtfTvInterstitial> {
  private final Provider<Activity> activityProvider;

  private final Provider<Config> configProvider;

  private final Provider<EnvironmentInfoInternal> environmentInfoProvider;

  /**
   * defaultScopeProvider and mainScopeProvider share the type CoroutineScope, so swapping them in
   * a constructor or create call still compiles but hands each scope to the wrong field.
   */
  private final Provider<CoroutineScope> defaultScopeProvider;

  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<O7Ads> o7AdsProvider;

  public TtfTvInterstitial_Factory(Provider<Activity> activityProvider,
      Provider<Config> configProvider, Provider<EnvironmentInfoInternal> environmentInfoProvider,
      Provider<CoroutineScope> defaultScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Session> sessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<O7Ads> o7AdsProvider) {
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.defaultScopeProvider = defaultScopeProvider;
    this.mainScopeProvider = mainScopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.sessionProvider = sessionProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.o7AdsProvider = o7AdsProvider;
  }

  @Override
  public TtfTvInterstitial get() {
    // newInstance runs first because the setters need an existing object, and until the last
    // inject call returns, the instance has unset base fields and should not be used.
    TtfTvInterstitial instance = newInstance();
    FullScreenInventoryBase_MembersInjector.injectActivity(instance, activityProvider.get());
    FullScreenInventoryBase_MembersInjector.injectConfig(instance, configProvider.get());
    FullScreenInventoryBase_MembersInjector.injectEnvironmentInfo(instance, environmentInfoProvider.get());
    FullScreenInventoryBase_MembersInjector.injectDefaultScope(instance, defaultScopeProvider.get());
    FullScreenInventoryBase_MembersInjector.injectMainScope(instance, mainScopeProvider.get());
    FullScreenInventoryBase_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    FullScreenInventoryBase_MembersInjector.injectLifecycle(instance, lifecycleProvider.get());
    FullScreenInventoryBase_MembersInjector.injectSession(instance, sessionProvider.get());
    FullScreenInventoryBase_MembersInjector.injectConnectivityObserver(instance, connectivityObserverProvider.get());
    // The O7Ads instance given to each interstitial depends on how that binding is scoped, not on
    // this factory, because the provider is asked anew on every get.
    FullScreenInventoryBase_MembersInjector.injectO7Ads(instance, o7AdsProvider.get());
    return instance;
  }

  public static TtfTvInterstitial_Factory create(Provider<Activity> activityProvider,
      Provider<Config> configProvider, Provider<EnvironmentInfoInternal> environmentInfoProvider,
      Provider<CoroutineScope> defaultScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Session> sessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<O7Ads> o7AdsProvider) {
    return new TtfTvInterstitial_Factory(activityProvider, configProvider, environmentInfoProvider, defaultScopeProvider, mainScopeProvider, mainDispatcherProvider, lifecycleProvider, sessionProvider, connectivityObserverProvider, o7AdsProvider);
  }

  /**
   * Exposed so other generated code can obtain a bare instance and inject it separately, for
   * example with TtfTvInterstitial_MembersInjector.
   */
  public static TtfTvInterstitial newInstance() {
    return new TtfTvInterstitial();
  }
}
