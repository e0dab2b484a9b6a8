/*
 * Injects the ten base-class fields of a TtfTvInterstitial that already exists, rather than one
 * built by TtfTvInterstitial_Factory. It holds one provider per field, obtained through create.
 * injectMembers pulls a value from each provider and writes it with the static setters of
 * FullScreenInventoryBase_MembersInjector, the same sequence the factory's get uses. Because every
 * dependency lives in the base class, this injector declares no setters of its own.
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

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Implements dagger's MembersInjector, so a component can pass it an object whose constructor it
 * did not call.
 */
public final class TtfTvInterstitial_MembersInjector implements MembersInjector<TtfTvInterstitial> {
  private final Provider<Activity> activityProvider;

  private final Provider<Config> configProvider;

  private final Provider<EnvironmentInfoInternal> environmentInfoProvider;

  private final Provider<CoroutineScope> defaultScopeProvider;

  /**
   * mainScopeProvider has the same type as defaultScopeProvider, so only argument position keeps
   * them apart in the constructor and in create.
   */
  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<O7Ads> o7AdsProvider;

  public TtfTvInterstitial_MembersInjector(Provider<Activity> activityProvider,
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

  /**
   * Returns the interface type rather than the concrete class, so callers depend only on
   * MembersInjector<TtfTvInterstitial>.
   */
  public static MembersInjector<TtfTvInterstitial> create(Provider<Activity> activityProvider,
      Provider<Config> configProvider, Provider<EnvironmentInfoInternal> environmentInfoProvider,
      Provider<CoroutineScope> defaultScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Session> sessionProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<O7Ads> o7AdsProvider) {
    return new TtfTvInterstitial_MembersInjector(activityProvider, configProvider, environmentInfoProvider, defaultScopeProvider, mainScopeProvider, mainDispatcherProvider, lifecycleProvider, sessionProvider, connectivityObserverProvider, o7AdsProvider);
  }

  @Override
  public void injectMembers(TtfTvInterstitial instance) {
    // Activity is injected first and O7Ads last, so a provider that throws partway leaves the
    // later fields uninjected on an instance that already has the earlier ones.
    FullScreenInventoryBase_MembersInjector.injectActivity(instance, activityProvider.get());
    FullScreenInventoryBase_MembersInjector.injectConfig(instance, configProvider.get());
    FullScreenInventoryBase_MembersInjector.injectEnvironmentInfo(instance, environmentInfoProvider.get());
    FullScreenInventoryBase_MembersInjector.injectDefaultScope(instance, defaultScopeProvider.get());
    FullScreenInventoryBase_MembersInjector.injectMainScope(instance, mainScopeProvider.get());
    FullScreenInventoryBase_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    FullScreenInventoryBase_MembersInjector.injectLifecycle(instance, lifecycleProvider.get());
    FullScreenInventoryBase_MembersInjector.injectSession(instance, sessionProvider.get());
    FullScreenInventoryBase_MembersInjector.injectConnectivityObserver(instance, connectivityObserverProvider.get());
    FullScreenInventoryBase_MembersInjector.injectO7Ads(instance, o7AdsProvider.get());
  }
}
