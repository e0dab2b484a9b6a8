/*
 * Dagger factory that builds ExternalNetworkingService from three injected providers. The
 * path-resolving API and the query-parameter source are passed in Lazy wrappers, so neither
 * provider is called while the service is constructed. The dispatcher is resolved right away.
 * create() stores the providers, get() turns them into arguments, and newInstance() calls the
 * constructor with those ready arguments.
 */
package com.ixtenix.felis.core.networking;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ExternalNetworkingServiceFactory implements Factory<ExternalNetworkingService> {
  private final Provider<RetrofitPathApi> endpointResolverProvider;

  private final Provider<CommonQueryParamsProvider> commonQueryParamsProvider;

  private final Provider<CoroutineDispatcher> dispatchProvider;

  public ExternalNetworkingServiceFactory(Provider<RetrofitPathApi> endpointResolverProvider,
      Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
      Provider<CoroutineDispatcher> dispatchProvider) {
    this.endpointResolverProvider = endpointResolverProvider;
    this.commonQueryParamsProvider = commonQueryParamsProvider;
    this.dispatchProvider = dispatchProvider;
  }

  @Override
  public ExternalNetworkingService get() {
    // Each call builds a new service with fresh Lazy wrappers. A wrapper calls its provider at
    // most once, on its own first get(), and returns that same value on every later call.
    return newInstance(DoubleCheck.lazy(endpointResolverProvider), DoubleCheck.lazy(commonQueryParamsProvider), dispatchProvider.get());
  }

  public static ExternalNetworkingServiceFactory create(
      Provider<RetrofitPathApi> endpointResolverProvider,
      Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
      Provider<CoroutineDispatcher> dispatchProvider) {
    return new ExternalNetworkingServiceFactory(endpointResolverProvider, commonQueryParamsProvider, dispatchProvider);
  }

  public static ExternalNetworkingService newInstance(
      Lazy<RetrofitPathApi> endpointResolverProvider,
      Lazy<CommonQueryParamsProvider> commonQueryParamsProvider,
      CoroutineDispatcher dispatchProvider) {
    return new ExternalNetworkingService(endpointResolverProvider, commonQueryParamsProvider, dispatchProvider);
  }
}
