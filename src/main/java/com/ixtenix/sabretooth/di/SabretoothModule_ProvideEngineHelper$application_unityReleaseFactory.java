/*
 * Supplies the EngineHelper binding to Dagger. The factory holds eleven providers, and each get()
 * call pulls one value from every provider and hands them all to
 * SabretoothModule.provideEngineHelper$application_unityRelease. The static create() builds a new
 * factory around a set of providers. The static provide method lets a caller that already holds
 * the eleven values skip the providers. Beyond the final provider fields there is no shared state,
 * and the factory keeps no copy of any helper it returns.
 */
package com.ixtenix.sabretooth.di;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.engine.EngineGameCenter;
import com.ixtenix.engine.EngineHelper;
import com.ixtenix.engine.LegacyEngineBinding;
import com.ixtenix.engine.NavigationEngineHandler;
import com.ixtenix.engine.gamewall.GameWallPlugin;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;
import com.ixtenix.loadingscreen.LoadingScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can be used as a Provider<EngineHelper>. get() itself keeps
 * nothing between calls, so every call asks the module for a helper again.
 */
public final class SabretoothModule_ProvideEngineHelper$application_unityReleaseFactory implements Factory<EngineHelper> {
  /**
   * The eleven provider fields are set once in the constructor and only read in get(). Each one is
   * queried on every get(), so a provider that builds a new object each time gives each helper a
   * fresh dependency.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<LegacyEngineBinding> legacyEngineBindingProvider;

  private final Provider<EngineGameCenter> gameCenterProvider;

  private final Provider<GameWallPlugin> gameWallPluginProvider;

  private final Provider<LoadingScreen> loadingScreenProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<NavigationEngineHandler> navigationEngineHandlerProvider;

  /**
   * Stores the providers without calling them, so nothing is built until get() runs. Null
   * providers are not checked here; a null one fails only later, with a NullPointerException
   * inside get().
   */
  public SabretoothModule_ProvideEngineHelper$application_unityReleaseFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FragmentActivity> activityProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<LegacyEngineBinding> legacyEngineBindingProvider,
      Provider<EngineGameCenter> gameCenterProvider,
      Provider<GameWallPlugin> gameWallPluginProvider,
      Provider<LoadingScreen> loadingScreenProvider, Provider<Analytics> analyticsProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<NavigationEngineHandler> navigationEngineHandlerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.activityProvider = activityProvider;
    this.engineMessengerProvider = engineMessengerProvider;
    this.legacyEngineBindingProvider = legacyEngineBindingProvider;
    this.gameCenterProvider = gameCenterProvider;
    this.gameWallPluginProvider = gameWallPluginProvider;
    this.loadingScreenProvider = loadingScreenProvider;
    this.analyticsProvider = analyticsProvider;
    this.thirdPartyAnalyticsManagerProvider = thirdPartyAnalyticsManagerProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.navigationEngineHandlerProvider = navigationEngineHandlerProvider;
  }

  @Override
  public EngineHelper get() {
    // Java evaluates these provider calls left to right, so dependencies are obtained in this
    // order, shared preferences first and the navigation handler last. If any provider throws, the
    // later providers are not called and no helper is built.
    return provideEngineHelper$application_unityRelease(sharedPreferencesProvider.get(), activityProvider.get(), engineMessengerProvider.get(), legacyEngineBindingProvider.get(), gameCenterProvider.get(), gameWallPluginProvider.get(), loadingScreenProvider.get(), analyticsProvider.get(), thirdPartyAnalyticsManagerProvider.get(), connectivityObserverProvider.get(), navigationEngineHandlerProvider.get());
  }

  public static SabretoothModule_ProvideEngineHelper$application_unityReleaseFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FragmentActivity> activityProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<LegacyEngineBinding> legacyEngineBindingProvider,
      Provider<EngineGameCenter> gameCenterProvider,
      Provider<GameWallPlugin> gameWallPluginProvider,
      Provider<LoadingScreen> loadingScreenProvider, Provider<Analytics> analyticsProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<NavigationEngineHandler> navigationEngineHandlerProvider) {
    // Returns a new factory on each call, unlike the stateless factories that reuse one held
    // instance, because this one carries its own providers.
    return new SabretoothModule_ProvideEngineHelper$application_unityReleaseFactory(sharedPreferencesProvider, activityProvider, engineMessengerProvider, legacyEngineBindingProvider, gameCenterProvider, gameWallPluginProvider, loadingScreenProvider, analyticsProvider, thirdPartyAnalyticsManagerProvider, connectivityObserverProvider, navigationEngineHandlerProvider);
  }

  public static EngineHelper provideEngineHelper$application_unityRelease(
      SharedPreferences sharedPreferences, FragmentActivity activity,
      EngineMessenger engineMessenger, LegacyEngineBinding legacyEngineBinding,
      EngineGameCenter gameCenter, GameWallPlugin gameWallPlugin, LoadingScreen loadingScreen,
      Analytics analytics, ThirdPartyAnalyticsManager thirdPartyAnalyticsManager,
      ConnectivityObserver connectivityObserver, NavigationEngineHandler navigationEngineHandler) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of this method and of get() receive either a non-null helper or an exception. The
    // arguments themselves are passed through unchecked.
    return Preconditions.<EngineHelper>checkNotNullFromProvides(SabretoothModule.provideEngineHelper$application_unityRelease(sharedPreferences, activity, engineMessenger, legacyEngineBinding, gameCenter, gameWallPlugin, loadingScreen, analytics, thirdPartyAnalyticsManager, connectivityObserver, navigationEngineHandler));
  }
}
