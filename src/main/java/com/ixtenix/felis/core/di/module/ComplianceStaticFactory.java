/*
 * Builds Compliance from a Context, an AnalyticsService, a NetworkingService and a
 * ComplianceProvider, each held as a provider. get() resolves all four in that order and passes
 * them to the static provideCompliance, which delegates to the static
 * ComplianceModule.provideCompliance. The result is null-checked. Because only providers are
 * stored, every get() call resolves the inputs and asks the module afresh.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.compliance.api.provider.ComplianceProvider;
import com.ixtenix.compliance.api.service.analytics.AnalyticsService;
import com.ixtenix.compliance.api.service.networking.NetworkingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComplianceStaticFactory implements Factory<Compliance> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  /**
   * Resolved last in get(), after the context and both services.
   */
  private final Provider<ComplianceProvider> complianceProviderProvider;

  public ComplianceStaticFactory(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<ComplianceProvider> complianceProviderProvider) {
    this.contextProvider = contextProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.networkingServiceProvider = networkingServiceProvider;
    this.complianceProviderProvider = complianceProviderProvider;
  }

  @Override
  public Compliance get() {
    // If any provider throws, the exception propagates and the module is never called, so no
    // partly built Compliance escapes.
    return provideCompliance(contextProvider.get(), analyticsServiceProvider.get(), networkingServiceProvider.get(), complianceProviderProvider.get());
  }

  public static ComplianceStaticFactory create(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<ComplianceProvider> complianceProviderProvider) {
    return new ComplianceStaticFactory(contextProvider, analyticsServiceProvider, networkingServiceProvider, complianceProviderProvider);
  }

  public static Compliance provideCompliance(Context context, AnalyticsService analyticsService,
      NetworkingService networkingService, ComplianceProvider complianceProvider) {
    // A null from the module becomes a NullPointerException rather than a null Compliance.
    return Preconditions.checkNotNullFromProvides(
        ComplianceModule.provideCompliance(context, analyticsService, networkingService, complianceProvider));
  }
}
