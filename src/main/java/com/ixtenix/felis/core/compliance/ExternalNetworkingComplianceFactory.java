/*
 * Creates ComplianceNetworkingService for Dagger by taking an ExternalNetworkingService from the
 * stored provider on each get() and wrapping it in a new ComplianceNetworkingService.
 */
package com.ixtenix.felis.core.compliance;

import com.ixtenix.felis.core.networking.ExternalNetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalNetworkingComplianceFactory implements Factory<ComplianceNetworkingService> {
  private final Provider<ExternalNetworkingService> serviceProvider;

  public ExternalNetworkingComplianceFactory(
      Provider<ExternalNetworkingService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ComplianceNetworkingService get() {
    return newInstance(serviceProvider.get());
  }

  public static ExternalNetworkingComplianceFactory create(
      Provider<ExternalNetworkingService> serviceProvider) {
    return new ExternalNetworkingComplianceFactory(serviceProvider);
  }

  /**
   * Also usable without a provider when the caller already holds the service; get() routes through
   * it too.
   */
  public static ComplianceNetworkingService newInstance(ExternalNetworkingService service) {
    return new ComplianceNetworkingService(service);
  }
}
