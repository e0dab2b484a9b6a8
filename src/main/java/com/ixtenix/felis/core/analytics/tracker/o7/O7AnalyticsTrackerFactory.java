/*
 * Dagger factory for O7AnalyticsTracker that holds seven providers: application state, event
 * store, config, environment info, connectivity observer, session and coroutine scope. get() reads
 * every provider at call time and passes the results to newInstance in the order the constructor
 * needs. create wraps a set of providers in a new factory, and newInstance builds a tracker
 * straight from ready instances, with no providers.
 */
package com.ixtenix.felis.core.analytics.tracker.o7;

import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class O7AnalyticsTrackerFactory implements Factory<O7AnalyticsTracker> {
  private final Provider<ApplicationState> applicationStateProvider;

  /**
   * Supplies the O7AnalyticsEventStore interface, not a concrete class; the binding behind this
   * provider decides which store the tracker gets, such as the one EventSubmitterFactory builds.
   */
  private final Provider<O7AnalyticsEventStore> strategyProvider;

  private final Provider<Config> configProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The scope is handed to the tracker as is; this factory does not start or cancel any
   * coroutines.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public O7AnalyticsTrackerFactory(Provider<ApplicationState> applicationStateProvider,
      Provider<O7AnalyticsEventStore> strategyProvider, Provider<Config> configProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<ConnectivityObserver> connectivityProvider, Provider<Session> sessionProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationStateProvider = applicationStateProvider;
    this.strategyProvider = strategyProvider;
    this.configProvider = configProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.connectivityProvider = connectivityProvider;
    this.sessionProvider = sessionProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public O7AnalyticsTracker get() {
    // Providers are read in constructor order on every call, so each get() makes a new tracker;
    // whether the dependencies are shared depends on how each provider is bound.
    return newInstance(applicationStateProvider.get(), strategyProvider.get(), configProvider.get(), environmentInfoProvider.get(), connectivityProvider.get(), sessionProvider.get(), scopeProvider.get());
  }

  public static O7AnalyticsTrackerFactory create(Provider<ApplicationState> applicationStateProvider,
      Provider<O7AnalyticsEventStore> strategyProvider, Provider<Config> configProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<ConnectivityObserver> connectivityProvider, Provider<Session> sessionProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new O7AnalyticsTrackerFactory(applicationStateProvider, strategyProvider, configProvider, environmentInfoProvider, connectivityProvider, sessionProvider, scopeProvider);
  }

  /**
   * The parameter order must match the O7AnalyticsTracker constructor exactly, because every
   * argument is passed on positionally.
   */
  public static O7AnalyticsTracker newInstance(ApplicationState applicationState,
      O7AnalyticsEventStore strategy, Config config, EnvironmentInfo environmentInfo,
      ConnectivityObserver connectivity, Session session, CoroutineScope scope) {
    return new O7AnalyticsTracker(applicationState, strategy, config, environmentInfo, connectivity, session, scope);
  }
}
