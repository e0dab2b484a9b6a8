/*
 * Assembles the Compliance object from four inputs: an Android Context, an AnalyticsService, a
 * NetworkingService and a ComplianceProvider. The constructor, or create(), stores one provider
 * per input. get() then resolves all four and passes them to provideCompliance, which calls
 * ComplianceModule.Companion.provideCompliance and fails with NullPointerException if it returns
 * null. No state besides the providers is kept, so every get() repeats the whole lookup.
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

public final class ComplianceFactory implements Factory<Compliance> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<ComplianceProvider> complianceProviderProvider;

  public ComplianceFactory(Provider<Context> contextProvider,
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
    // Providers are called in parameter order, context first and complianceProvider last. If one
    // throws, the later ones are not invoked and no Compliance is built.
    return provideCompliance(contextProvider.get(), analyticsServiceProvider.get(), networkingServiceProvider.get(), complianceProviderProvider.get());
  }

  public static ComplianceFactory create(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<ComplianceProvider> complianceProviderProvider) {
    return new ComplianceFactory(contextProvider, analyticsServiceProvider, networkingServiceProvider, complianceProviderProvider);
  }

  /**
   * Can be called directly, bypassing the providers, when all four values are already at hand.
   */
  public static Compliance provideCompliance(Context context,
      AnalyticsService analyticsService, NetworkingService networkingService,
      ComplianceProvider complianceProvider) {
    return Preconditions.checkNotNullFromProvides(
        ComplianceModule.Companion.provideCompliance(context, analyticsService, networkingService, complianceProvider));
  }
}
