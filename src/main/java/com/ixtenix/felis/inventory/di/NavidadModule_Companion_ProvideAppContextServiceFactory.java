/*
 * Assembles an AppContextService from seven dependencies, among them an Android Context, config
 * and billing. get() resolves each one from its provider and forwards them in a fixed order to
 * NavidadModule's companion provideAppContextService, whose result is null-checked. The
 * constructor, create and the static method all take these dependencies in the same order, and the
 * code relies on that order to line them up.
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

public final class NavidadModule_Companion_ProvideAppContextServiceFactory implements Factory<AppContextService> {
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<Compliance> complianceProvider;

  private final Provider<InstalledAppsProvider> installedAppsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Billing> billingProvider;

  /**
   * The parameters all have distinct types, so a misordered call fails to compile rather than
   * mixing dependencies up.
   */
  public NavidadModule_Companion_ProvideAppContextServiceFactory(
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
    // Java evaluates these get() calls left to right, so the providers are asked in parameter
    // order. If one of them throws, the later ones are never asked and no service is built.
    return provideAppContextService(connectivityObserverProvider.get(), environmentInfoProvider.get(), complianceProvider.get(), installedAppsProvider.get(), contextProvider.get(), configProvider.get(), billingProvider.get());
  }

  public static NavidadModule_Companion_ProvideAppContextServiceFactory create(
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Compliance> complianceProvider,
      Provider<InstalledAppsProvider> installedAppsProvider, Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Billing> billingProvider) {
    return new NavidadModule_Companion_ProvideAppContextServiceFactory(connectivityObserverProvider, environmentInfoProvider, complianceProvider, installedAppsProvider, contextProvider, configProvider, billingProvider);
  }

  public static AppContextService provideAppContextService(
      ConnectivityObserver connectivityObserver, EnvironmentInfo environmentInfo,
      Compliance compliance, InstalledAppsProvider installedAppsProvider, Context context,
      Config config, Billing billing) {
    // Throws NullPointerException if the module method returns null, so a missing service shows up
    // here rather than later in a caller.
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideAppContextService(connectivityObserver, environmentInfo, compliance, installedAppsProvider, context, config, billing));
  }
}
