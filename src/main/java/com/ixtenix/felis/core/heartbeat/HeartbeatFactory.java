/*
 * Builds a HeartbeatManager for Dagger from six Providers that are stored once at construction.
 * Each get() call creates a new manager. Config, compliance, query parameters and connectivity are
 * resolved right away. The heartbeat API and the coroutine scope are passed as Lazy handles, so
 * they are looked up only when the manager first reads them. The constructor and create() do the
 * same thing, and newInstance() builds a manager from dependencies the caller supplies.
 */
package com.ixtenix.felis.core.heartbeat;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class HeartbeatFactory implements Factory<HeartbeatManager> {
  private final Provider<HeartbeatApi> sourceProvider;

  private final Provider<Config> configProvider;

  private final Provider<Compliance> complianceProvider;

  private final Provider<CommonQueryParamsProvider> queryParamsProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public HeartbeatFactory(Provider<HeartbeatApi> sourceProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<CommonQueryParamsProvider> queryParamsProvider,
      Provider<ConnectivityObserver> connectivityProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.complianceProvider = complianceProvider;
    this.queryParamsProvider = queryParamsProvider;
    this.connectivityProvider = connectivityProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Uses the given values as they are and touches no Provider, so a caller can build a manager
   * without a Dagger graph.
   */
  public static HeartbeatManager newInstance(Lazy<HeartbeatApi> source, Config config,
      Compliance compliance, CommonQueryParamsProvider queryParams,
      ConnectivityObserver connectivity, Lazy<CoroutineScope> scope) {
    return new HeartbeatManager(source, config, compliance, queryParams, connectivity, scope);
  }

  public static HeartbeatFactory create(Provider<HeartbeatApi> sourceProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<CommonQueryParamsProvider> queryParamsProvider,
      Provider<ConnectivityObserver> connectivityProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new HeartbeatFactory(sourceProvider, configProvider, complianceProvider, queryParamsProvider, connectivityProvider, scopeProvider);
  }

  @Override
  public HeartbeatManager get() {
    // DoubleCheck.lazy makes a new Lazy on every call: its first get() queries the Provider once
    // and caches the result. Two managers built here therefore each do their own lookup of the API
    // and scope.
    return newInstance(DoubleCheck.lazy(sourceProvider), configProvider.get(), complianceProvider.get(), queryParamsProvider.get(), connectivityProvider.get(), DoubleCheck.lazy(scopeProvider));
  }
}
