/*
 * Creates RequestParamsBuilder for Dagger from Compliance, a ConnectivityObserver, a
 * CommonQueryParamsProvider and a CoroutineDispatcher. get() fetches all four at call time and
 * newInstance passes them straight to the constructor, so each get() gives a new builder.
 */
package com.ixtenix.felis.core.config;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfigRequestBuilderFactory implements Factory<RequestParamsBuilder> {
  private final Provider<Compliance> complianceProvider;

  private final Provider<ConnectivityObserver> observerProvider;

  /**
   * Supplies the CommonQueryParamsProvider that newInstance receives under the name queryParams.
   */
  private final Provider<CommonQueryParamsProvider> paramsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConfigRequestBuilderFactory(Provider<Compliance> complianceProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<CommonQueryParamsProvider> paramsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.complianceProvider = complianceProvider;
    this.observerProvider = observerProvider;
    this.paramsProvider = paramsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RequestParamsBuilder get() {
    // All four are resolved eagerly in field order. None is wrapped in Lazy, so each must be
    // constructible whenever a builder is requested.
    return newInstance(complianceProvider.get(), observerProvider.get(), paramsProvider.get(), dispatcherProvider.get());
  }

  public static ConfigRequestBuilderFactory create(Provider<Compliance> complianceProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<CommonQueryParamsProvider> paramsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConfigRequestBuilderFactory(complianceProvider, observerProvider, paramsProvider, dispatcherProvider);
  }

  /**
   * Order must match the RequestParamsBuilder constructor exactly, since the call forwards
   * arguments positionally.
   */
  public static RequestParamsBuilder newInstance(Compliance compliance,
      ConnectivityObserver observer, CommonQueryParamsProvider queryParams,
      CoroutineDispatcher dispatcher) {
    return new RequestParamsBuilder(compliance, observer, queryParams, dispatcher);
  }
}
