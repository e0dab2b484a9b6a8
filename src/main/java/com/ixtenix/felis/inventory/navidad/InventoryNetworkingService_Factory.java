/*
 * Creates InventoryNetworkingService for Dagger by wrapping a single ExternalNetworkingService
 * dependency: create stores the provider, and get() resolves it and passes the result to
 * newInstance.
 */
package com.ixtenix.felis.inventory.navidad;

import com.ixtenix.felis.core.networking.ExternalNetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})

public final class InventoryNetworkingService_Factory implements Factory<InventoryNetworkingService> {
  private final Provider<ExternalNetworkingService> externalNetworkingServiceProvider;

  public InventoryNetworkingService_Factory(
      Provider<ExternalNetworkingService> externalNetworkingServiceProvider) {
    this.externalNetworkingServiceProvider = externalNetworkingServiceProvider;
  }

  @Override
  public InventoryNetworkingService get() {
    // Nothing is cached: each call resolves the provider again and constructs a new service around
    // whatever it returns.
    return newInstance(externalNetworkingServiceProvider.get());
  }

  public static InventoryNetworkingService_Factory create(
      Provider<ExternalNetworkingService> externalNetworkingServiceProvider) {
    return new InventoryNetworkingService_Factory(externalNetworkingServiceProvider);
  }

  // Builds the service directly from an ExternalNetworkingService that is already resolved,
  // skipping the provider.
  public static InventoryNetworkingService newInstance(
      ExternalNetworkingService externalNetworkingService) {
    return new InventoryNetworkingService(externalNetworkingService);
  }
}
