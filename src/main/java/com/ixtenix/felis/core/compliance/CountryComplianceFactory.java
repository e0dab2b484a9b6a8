/*
 * Creates ComplianceUpdater for Dagger from five dependencies: CountryManager, Config, Compliance,
 * a CoroutineScope and a ConnectivityObserver. The constructor and create() only store the
 * providers. Nothing is resolved until get(), which fetches all five eagerly and passes them to
 * newInstance, so each call builds a new updater.
 */
package com.ixtenix.felis.core.compliance;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.legacy.CountryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CountryComplianceFactory implements Factory<ComplianceUpdater> {
  private final Provider<CountryManager> managerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Compliance> complianceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ConnectivityObserver> observerProvider;

  public CountryComplianceFactory(Provider<CountryManager> managerProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<CoroutineScope> scopeProvider, Provider<ConnectivityObserver> observerProvider) {
    this.managerProvider = managerProvider;
    this.configProvider = configProvider;
    this.complianceProvider = complianceProvider;
    this.scopeProvider = scopeProvider;
    this.observerProvider = observerProvider;
  }

  @Override
  public ComplianceUpdater get() {
    // Providers are resolved left to right in constructor order; if any of them throws, the
    // exception escapes and no updater is built.
    return newInstance(managerProvider.get(), configProvider.get(), complianceProvider.get(), scopeProvider.get(), observerProvider.get());
  }

  public static CountryComplianceFactory create(Provider<CountryManager> managerProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<CoroutineScope> scopeProvider, Provider<ConnectivityObserver> observerProvider) {
    return new CountryComplianceFactory(managerProvider, configProvider, complianceProvider, scopeProvider, observerProvider);
  }

  /**
   * Arguments are positional and go straight to the ComplianceUpdater constructor, so their order
   * here must match it.
   */
  public static ComplianceUpdater newInstance(CountryManager manager, Config config,
      Compliance compliance, CoroutineScope scope, ConnectivityObserver observer) {
    return new ComplianceUpdater(manager, config, compliance, scope, observer);
  }
}
