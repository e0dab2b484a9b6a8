/*
 * Builds the O7Ads object. get() resolves an Android Context, five service objects and a Loader
 * from their providers and passes them, in constructor order, to NavidadModule's companion
 * provideNavidAd. The legislation, analytics, app-context and ad-provider services match the
 * output types of the other companion factories in this package. Unlike most of those, this
 * factory returns the module's result without a null check. It caches nothing, so each get()
 * rebuilds the whole argument list.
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

public final class NavidadModule_Companion_ProvideNavidAdFactory implements Factory<O7Ads> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<LegislationService> legislationServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<AdProviderService> adProviderServiceProvider;

  private final Provider<Loader> loaderProvider;

  /**
   * Each Provider is stored, not resolved, so constructing this factory touches no dependency.
   * Resolution happens only inside get().
   */
  public NavidadModule_Companion_ProvideNavidAdFactory(Provider<Context> contextProvider,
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
    // Arguments resolve left to right, Context first and Loader last, so an exception from an
    // earlier provider means the later providers are never called.
    return provideNavidAd(contextProvider.get(), networkingServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), appContextServiceProvider.get(), adProviderServiceProvider.get(), loaderProvider.get());
  }

  public static NavidadModule_Companion_ProvideNavidAdFactory create(
      Provider<Context> contextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<LegislationService> legislationServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<AdProviderService> adProviderServiceProvider, Provider<Loader> loaderProvider) {
    return new NavidadModule_Companion_ProvideNavidAdFactory(contextProvider, networkingServiceProvider, legislationServiceProvider, analyticsServiceProvider, appContextServiceProvider, adProviderServiceProvider, loaderProvider);
  }

  public static O7Ads provideNavidAd(Context context, NetworkingService networkingService,
      LegislationService legislationService, AnalyticsService analyticsService,
      AppContextService appContextService, AdProviderService adProviderService, Loader loader) {
    // Whatever provideNavidAd returns, null included, goes straight to the caller.
    return NavidadModule.Companion.provideNavidAd(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, loader);
  }
}
