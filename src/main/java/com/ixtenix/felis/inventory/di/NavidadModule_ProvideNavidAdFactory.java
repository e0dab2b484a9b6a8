/*
 * Produces the top-level O7Ads object by combining the Android Context, a Loader and five o7
 * service interfaces, among them the AdProviderService, AnalyticsService, AppContextService and
 * LegislationService types that the other NavidadModule factories produce. get fetches one value
 * from each provider and passes them, in parameter order, to NavidadModule.provideNavidAd. Because
 * this factory consumes those services, a failure in any of them surfaces when O7Ads is requested.
 */
package com.ixtenix.felis.inventory.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.inventory.api.O7Ads;
import com.ixtenix.inventory.api.o7.AdProviderService;
import com.ixtenix.inventory.api.o7.AnalyticsService;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.api.o7.NetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavidadModule_ProvideNavidAdFactory implements Factory<O7Ads> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<LegislationService> legislationServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<AdProviderService> adProviderServiceProvider;

  /**
   * The Loader type is also the input of NavidadModule_ProvideExternalSdkFactoryListFactory, so
   * both factories depend on the same binding.
   */
  private final Provider<Loader> loaderProvider;

  public NavidadModule_ProvideNavidAdFactory(Provider<Context> contextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider, Provider<Loader> loaderProvider) {
    this.contextProvider = contextProvider;
    this.networkingServiceProvider = networkingServiceProvider;
    this.legislationServiceProvider = legislationServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.adProviderServiceProvider = adProviderServiceProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public O7Ads get() {
    // All seven values are requested before provideNavidAd runs, so any dependency that fails to
    // build prevents the O7Ads from being created.
    return provideNavidAd(contextProvider.get(), networkingServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), appContextServiceProvider.get(), adProviderServiceProvider.get(), loaderProvider.get());
  }

  public static NavidadModule_ProvideNavidAdFactory create(Provider<Context> contextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider, Provider<Loader> loaderProvider) {
    return new NavidadModule_ProvideNavidAdFactory(contextProvider, networkingServiceProvider, legislationServiceProvider, analyticsServiceProvider, appContextServiceProvider, adProviderServiceProvider, loaderProvider);
  }

  public static O7Ads provideNavidAd(Context context, NetworkingService networkingService,
      LegislationService legislationService, AnalyticsService analyticsService,
      AppContextService appContextService, AdProviderService adProviderService,
      Loader loader) {
    // Unlike the other NavidadModule factories, this result is returned without
    // checkNotNullFromProvides, so a null from NavidadModule.provideNavidAd reaches callers as
    // null instead of raising NullPointerException.
    return NavidadModule.provideNavidAd(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, loader);
  }
}
