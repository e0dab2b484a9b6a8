/*
 * Assembles the AppContextService from seven injected dependencies, ranging from connectivity and
 * environment data to compliance, billing and the Android Context. get pulls one value from each
 * provider and forwards them, in the same order, to the static provideAppContextService. That
 * method calls NavidadModule.provideAppContextService and rejects a null result.
 */
package com.ixtenix.felis.inventory.di;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.inventory.api.o7.AppContextService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavidadModule_ProvideAppContextServiceFactory implements Factory<AppContextService> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until get runs, and
   * every get call asks each provider again.
   */
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<Compliance> complianceProvider;

  private final Provider<InstalledAppsProvider> installedAppsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Billing> billingProvider;

  /**
   * The parameter order here, in create and in provideAppContextService, must stay aligned. All
   * seven types differ, so a mismatch fails to compile rather than silently swapping values.
   */
  public NavidadModule_ProvideAppContextServiceFactory(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Compliance> complianceProvider,
      Provider<InstalledAppsProvider> installedAppsProvider, Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Billing> billingProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.complianceProvider = complianceProvider;
    this.installedAppsProvider = installedAppsProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public AppContextService get() {
    // Providers are read left to right, so a provider that throws stops the build before later
    // dependencies are requested and before the module method runs.
    return provideAppContextService(connectivityObserverProvider.get(), environmentInfoProvider.get(), complianceProvider.get(), installedAppsProvider.get(), contextProvider.get(), configProvider.get(), billingProvider.get());
  }

  public static NavidadModule_ProvideAppContextServiceFactory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Compliance> complianceProvider,
      Provider<InstalledAppsProvider> installedAppsProvider, Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Billing> billingProvider) {
    return new NavidadModule_ProvideAppContextServiceFactory(connectivityObserverProvider, environmentInfoProvider, complianceProvider, installedAppsProvider, contextProvider, configProvider, billingProvider);
  }

  public static AppContextService provideAppContextService(
      ConnectivityObserver connectivityObserver, EnvironmentInfo environmentInfo,
      Compliance compliance, InstalledAppsProvider installedAppsProvider, Context context,
      Config config, Billing billing) {
    // A null from NavidadModule.provideAppContextService makes checkNotNullFromProvides throw
    // NullPointerException, so injection sites get a non-null AppContextService.
    return Preconditions.checkNotNullFromProvides(NavidadModule.provideAppContextService(connectivityObserver, environmentInfo, compliance, installedAppsProvider, context, config, billing));
  }
}
