/*
 * Dagger factory that assembles SessionImpl from six dependencies: SharedPreferences, a
 * SessionSceneStore, a coroutine scope, a JSON parser, analytics and internal environment info.
 * Only SharedPreferences is wrapped in Lazy, so the preferences are fetched when SessionImpl first
 * reads them. The other five are resolved during get(), in the constructor's argument order.
 * create() stores the providers, get() resolves them, and newInstance() passes resolved values
 * straight to the constructor.
 */
package com.ixtenix.felis.core.session;

import android.content.SharedPreferences;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SessionStoreFactory implements Factory<SessionImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Supplies the SessionSceneStore passed as SessionImpl's second argument.
   */
  private final Provider<SessionSceneStore> timeTrackerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<EnvironmentInfoInternal> environmentInfoProvider;

  public SessionStoreFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<SessionSceneStore> timeTrackerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<JsonParser> jsonParserProvider, Provider<Analytics> analyticsProvider,
      Provider<EnvironmentInfoInternal> environmentInfoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.timeTrackerProvider = timeTrackerProvider;
    this.scopeProvider = scopeProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.analyticsProvider = analyticsProvider;
    this.environmentInfoProvider = environmentInfoProvider;
  }

  @Override
  public SessionImpl get() {
    // Each call builds a new SessionImpl with its own Lazy. If any of the five eager providers
    // throws, no SessionImpl is created and the preferences provider is never called.
    return newInstance(DoubleCheck.lazy(preferencesProvider), timeTrackerProvider.get(), scopeProvider.get(), jsonParserProvider.get(), analyticsProvider.get(), environmentInfoProvider.get());
  }

  public static SessionStoreFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<SessionSceneStore> timeTrackerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<JsonParser> jsonParserProvider, Provider<Analytics> analyticsProvider,
      Provider<EnvironmentInfoInternal> environmentInfoProvider) {
    return new SessionStoreFactory(preferencesProvider, timeTrackerProvider, scopeProvider, jsonParserProvider, analyticsProvider, environmentInfoProvider);
  }

  /**
   * The parameter order here must match SessionImpl's constructor and the order in which get()
   * resolves values.
   */
  public static SessionImpl newInstance(Lazy<SharedPreferences> preferencesProvider,
      SessionSceneStore timeTrackerProvider, CoroutineScope scopeProvider,
      JsonParser jsonParserProvider, Analytics analyticsProvider,
      EnvironmentInfoInternal environmentInfoProvider) {
    return new SessionImpl(preferencesProvider, timeTrackerProvider, scopeProvider, jsonParserProvider, analyticsProvider, environmentInfoProvider);
  }
}
