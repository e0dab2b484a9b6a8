/*
 * Fills the ten dependency fields of an already constructed FullScreenInventoryBase, taking each
 * value from its own javax.inject Provider. The constructor or create only stores the providers.
 * injectMembers later pulls one value from each provider and writes it through the matching static
 * inject method, which assigns the field directly. Because these assignments reach the fields from
 * outside the class, those fields must stay non-private and in this package. The static inject
 * methods can also be called on their own to set a single field.
 */
package com.ixtenix.felis.inventory;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope;
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher;
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.inventory.api.O7Ads;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class FullScreenInventoryBase_MembersInjector implements MembersInjector<FullScreenInventoryBase> {
  private final Provider<Activity> activityProvider;

  private final Provider<Config> configProvider;

  private final Provider<EnvironmentInfoInternal> environmentInfoProvider;

  /**
   * Two providers share the CoroutineScope type, so only their position in the constructor tells
   * the default scope from the main scope. Swapping those two arguments would still compile but
   * would give the object the wrong scope.
   */
  private final Provider<CoroutineScope> defaultScopeProvider;

  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<O7Ads> o7AdsProvider;

  /**
   * Stores the providers and calls none of them, so no dependency is resolved until injectMembers
   * runs.
   */
  public FullScreenInventoryBase_MembersInjector(Provider<Activity> activityProvider,
      Provider<Config> configProvider, Provider<EnvironmentInfoInternal> environmentInfoProvider,
      Provider<CoroutineScope> defaultScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Session> sessionProvider, Provider<ConnectivityObserver> connectivityObserverProvider,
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
   * Returns a new injector typed as the MembersInjector interface. It takes the providers in the
   * same order as the constructor.
   */
  public static MembersInjector<FullScreenInventoryBase> create(Provider<Activity> activityProvider,
      Provider<Config> configProvider, Provider<EnvironmentInfoInternal> environmentInfoProvider,
      Provider<CoroutineScope> defaultScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Session> sessionProvider, Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<O7Ads> o7AdsProvider) {
    return new FullScreenInventoryBase_MembersInjector(activityProvider, configProvider, environmentInfoProvider, defaultScopeProvider, mainScopeProvider, mainDispatcherProvider, lifecycleProvider, sessionProvider, connectivityObserverProvider, o7AdsProvider);
  }

  /**
   * Each static inject method assigns one field with no null check. A null argument leaves that
   * field null, and any earlier value is overwritten.
   */
  public static void injectActivity(FullScreenInventoryBase instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectConfig(FullScreenInventoryBase instance, Config config) {
    instance.config = config;
  }

  public static void injectEnvironmentInfo(FullScreenInventoryBase instance,
      EnvironmentInfoInternal environmentInfo) {
    instance.environmentInfo = environmentInfo;
  }

  /**
   * The qualifier annotation on this method and the next two records which binding of the shared
   * type the value came from. It does not change what the assignment does.
   */
  @DefaultCoroutineScope
  public static void injectDefaultScope(FullScreenInventoryBase instance, CoroutineScope defaultScope) {
    instance.defaultScope = defaultScope;
  }

  @MainCoroutineScope
  public static void injectMainScope(FullScreenInventoryBase instance, CoroutineScope mainScope) {
    instance.mainScope = mainScope;
  }

  @MainCoroutineDispatcher
  public static void injectMainDispatcher(FullScreenInventoryBase instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectLifecycle(FullScreenInventoryBase instance, Lifecycle lifecycle) {
    instance.lifecycle = lifecycle;
  }

  public static void injectSession(FullScreenInventoryBase instance, Session session) {
    instance.session = session;
  }

  public static void injectConnectivityObserver(FullScreenInventoryBase instance,
      ConnectivityObserver connectivityObserver) {
    instance.connectivityObserver = connectivityObserver;
  }

  public static void injectO7Ads(FullScreenInventoryBase instance, O7Ads o7Ads) {
    instance.o7Ads = o7Ads;
  }

  /**
   * Resolves and assigns the fields one by one in the fixed order below, calling each provider
   * exactly once per call. If a provider throws, the fields before it are already set and the ones
   * after it keep their previous values, so the instance is left partly injected. Calling this
   * twice replaces every field with new results from the providers.
   */
  @Override
  public void injectMembers(FullScreenInventoryBase instance) {
    injectActivity(instance, activityProvider.get());
    injectConfig(instance, configProvider.get());
    injectEnvironmentInfo(instance, environmentInfoProvider.get());
    injectDefaultScope(instance, defaultScopeProvider.get());
    injectMainScope(instance, mainScopeProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectLifecycle(instance, lifecycleProvider.get());
    injectSession(instance, sessionProvider.get());
    injectConnectivityObserver(instance, connectivityObserverProvider.get());
    injectO7Ads(instance, o7AdsProvider.get());
  }
}
