/*
 * Produces NetworkUtilsImpl objects for Dagger from four providers: signature, service discovery,
 * common query parameters and connectivity observation. Unlike the billing factories, it defers
 * nothing, and every dependency is obtained as soon as get() runs. The static create and
 * newInstance methods let callers build either the factory or the product without going through
 * the constructor chain.
 */
package com.ixtenix.felis.core;

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery;
import com.ixtenix.felis.core.networking.signature.SignatureProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<NetworkUtilsImpl> {
  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<ServiceDiscovery> serviceDiscovery;

  private final Provider<CommonQueryParamsProvider> commonQueryParams;

  private final Provider<ConnectivityObserver> connectivityObserver;

  public ApiClientFactory(Provider<SignatureProvider> signatureProvider,
      Provider<ServiceDiscovery> serviceDiscovery,
      Provider<CommonQueryParamsProvider> commonQueryParams,
      Provider<ConnectivityObserver> connectivityObserver) {
    this.signatureProvider = signatureProvider;
    this.serviceDiscovery = serviceDiscovery;
    this.commonQueryParams = commonQueryParams;
    this.connectivityObserver = connectivityObserver;
  }

  /**
   * Takes concrete instances in the same order as the NetworkUtilsImpl constructor; swapping two
   * arguments of different types fails to compile, so order mistakes surface early.
   */
  public static NetworkUtilsImpl newInstance(SignatureProvider signatureProvider,
      ServiceDiscovery serviceDiscovery, CommonQueryParamsProvider commonQueryParams,
      ConnectivityObserver connectivityObserver) {
    return new NetworkUtilsImpl(signatureProvider, serviceDiscovery, commonQueryParams, connectivityObserver);
  }

  public static ApiClientFactory create(Provider<SignatureProvider> signatureProvider,
      Provider<ServiceDiscovery> serviceDiscovery,
      Provider<CommonQueryParamsProvider> commonQueryParams,
      Provider<ConnectivityObserver> connectivityObserver) {
    return new ApiClientFactory(signatureProvider, serviceDiscovery, commonQueryParams, connectivityObserver);
  }

  @Override
  public NetworkUtilsImpl get() {
    // All four providers are called each time, in field order. A provider that throws or is slow
    // therefore blocks creation here, not on first use, and each call returns a distinct
    // NetworkUtilsImpl.
    return newInstance(signatureProvider.get(), serviceDiscovery.get(), commonQueryParams.get(), connectivityObserver.get());
  }

}
