/*
 * Builds the EngineHelper, the widest binding in this set, from eleven dependencies: preferences,
 * the host activity, engine messaging, the legacy engine binding, the game center, the game wall
 * plugin, the loading screen, analytics, third-party analytics, connectivity and navigation. Each
 * dependency is held as a provider and resolved only when get runs, and then all eleven go to the
 * module's companion method in one call. A null EngineHelper from the module raises a
 * NullPointerException, and a failure in any provider aborts the whole construction.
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

public final class SabretoothModule_Companion_ProvideEngineHelper$application_unityReleaseFactory implements Factory<EngineHelper> {
  /**
   * Eleven provider fields, one per module parameter. Their declaration order mirrors the
   * constructor, create and the module method, which keeps the positional wiring easy to check.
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
   * Only stores the providers and creates no dependency until get is called. Building this factory
   * stays cheap even though the graph beneath it can be deep.
   */
  public SabretoothModule_Companion_ProvideEngineHelper$application_unityReleaseFactory(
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
    // Resolution follows the argument list left to right, from shared preferences first to the
    // navigation handler last. If the seventh provider, the loading screen, throws, the first six
    // have already been resolved and any side effects of that have already happened. Nothing is
    // cached, so every get repeats all eleven lookups and the module call.
    return provideEngineHelper$application_unityRelease(sharedPreferencesProvider.get(), activityProvider.get(), engineMessengerProvider.get(), legacyEngineBindingProvider.get(), gameCenterProvider.get(), gameWallPluginProvider.get(), loadingScreenProvider.get(), analyticsProvider.get(), thirdPartyAnalyticsManagerProvider.get(), connectivityObserverProvider.get(), navigationEngineHandlerProvider.get());
  }

  public static SabretoothModule_Companion_ProvideEngineHelper$application_unityReleaseFactory create(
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
    // Forwards every provider unchanged, in the order the constructor expects. Because all eleven
    // types differ, swapping two of them would not compile.
    return new SabretoothModule_Companion_ProvideEngineHelper$application_unityReleaseFactory(sharedPreferencesProvider, activityProvider, engineMessengerProvider, legacyEngineBindingProvider, gameCenterProvider, gameWallPluginProvider, loadingScreenProvider, analyticsProvider, thirdPartyAnalyticsManagerProvider, connectivityObserverProvider, navigationEngineHandlerProvider);
  }

  /**
   * Direct entry for callers that already hold all eleven instances. It bypasses the providers but
   * applies the same non-null check on the module's result.
   */
  public static EngineHelper provideEngineHelper$application_unityRelease(
      SharedPreferences sharedPreferences, FragmentActivity activity,
      EngineMessenger engineMessenger, LegacyEngineBinding legacyEngineBinding,
      EngineGameCenter gameCenter, GameWallPlugin gameWallPlugin, LoadingScreen loadingScreen,
      Analytics analytics, ThirdPartyAnalyticsManager thirdPartyAnalyticsManager,
      ConnectivityObserver connectivityObserver, NavigationEngineHandler navigationEngineHandler) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideEngineHelper$application_unityRelease(sharedPreferences, activity, engineMessenger, legacyEngineBinding, gameCenter, gameWallPlugin, loadingScreen, analytics, thirdPartyAnalyticsManager, connectivityObserver, navigationEngineHandler));
  }
}
