/*
 * Assembles the AppServices object from five services: persistence, legislation, analytics, app
 * context and ad provider. get() resolves each provider in the order of the fields and hands the
 * values to the static provideAppServices. That method calls
 * CommonComponentsModule.provideAppServices directly on the module and throws if the result is
 * null. The factory holds only providers and keeps no result, so repeated get() calls build the
 * value again through the module.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.api.o7.AdProviderService;
import com.ixtenix.inventory.api.o7.AnalyticsService;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonComponentsModule_ProvideAppServicesFactory implements Factory<AppServices> {
  /**
   * Providers are kept unresolved, so building this factory does no work and each get() sees
   * whatever the provider currently yields.
   */
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<LegislationService> legislationServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<AdProviderService> adProviderServiceProvider;

  public CommonComponentsModule_ProvideAppServicesFactory(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider) {
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.legislationServiceProvider = legislationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.adProviderServiceProvider = adProviderServiceProvider;
  }

  @Override
  public AppServices get() {
    // Left-to-right evaluation means persistence is fetched first and the ad provider last; an
    // exception from one provider stops the rest from being fetched.
    return provideAppServices(persistenceServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), appContextServiceProvider.get(), adProviderServiceProvider.get());
  }

  public static CommonComponentsModule_ProvideAppServicesFactory create(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider) {
    return new CommonComponentsModule_ProvideAppServicesFactory(persistenceServiceProvider, legislationServiceProvider, analyticsServiceProvider, appContextServiceProvider, adProviderServiceProvider);
  }

  /**
   * Callable without a factory instance when the five services are already at hand; it applies the
   * same null check as get().
   */
  public static AppServices provideAppServices(NavidadPersistenceService persistenceService,
      LegislationService legislationService, AnalyticsService analyticsService,
      AppContextService appContextService, AdProviderService adProviderService) {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideAppServices(persistenceService, legislationService, analyticsService, appContextService, adProviderService));
  }
}
