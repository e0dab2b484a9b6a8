/*
 * Assembles AppServices from five services: persistence, legislation, analytics, app context and
 * ad provider. One provider per service is stored at construction. get() resolves all five and
 * passes them to the static provide method, which forwards them to the Companion object of
 * CommonComponentsModule and rejects a null result. Nothing is cached, so each get() call resolves
 * every provider again.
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

public final class CommonComponentsModule_Companion_ProvideAppServicesFactory implements Factory<AppServices> {
  /**
   * Unlike the other four services, which come from the api.o7 package, the persistence service is
   * the type from navidad.o7.services.
   */
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<LegislationService> legislationServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<AdProviderService> adProviderServiceProvider;

  public CommonComponentsModule_Companion_ProvideAppServicesFactory(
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
    // Java evaluates arguments left to right, so the providers are resolved in the order
    // persistence, legislation, analytics, app context, ad provider. If, say, the analytics
    // provider throws, the app context and ad provider providers are never asked.
    return provideAppServices(persistenceServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), appContextServiceProvider.get(), adProviderServiceProvider.get());
  }

  public static CommonComponentsModule_Companion_ProvideAppServicesFactory create(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider) {
    return new CommonComponentsModule_Companion_ProvideAppServicesFactory(persistenceServiceProvider, legislationServiceProvider, analyticsServiceProvider, appContextServiceProvider, adProviderServiceProvider);
  }

  public static AppServices provideAppServices(NavidadPersistenceService persistenceService,
      LegislationService legislationService, AnalyticsService analyticsService,
      AppContextService appContextService, AdProviderService adProviderService) {
    // The module receives the services in the same order as this method's parameters, and a null
    // AppServices from it raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideAppServices(persistenceService, legislationService, analyticsService, appContextService, adProviderService));
  }
}
