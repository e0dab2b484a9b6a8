/*
 * Assembles O7AnalyticsEventsSender instances from six providers. It splits them into deferred and
 * immediate dependencies. The analytics API, environment info, config and internal service
 * discovery are wrapped in Lazy, so the sender obtains each only on first use. Common query
 * parameters and the connectivity observer are resolved as soon as get() runs. The static
 * newInstance encodes that split in its parameter types, and create offers a factory-building path
 * matching the constructor.
 */
package com.ixtenix.felis.core.analytics.tracker.o7;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class O7AnalyticsFactory implements Factory<O7AnalyticsEventsSender> {
  private final Provider<O7AnalyticsApi> o7AnalyticsApiProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<Config> configProvider;

  private final Provider<CommonQueryParamsProvider> commonQueryParamsProvider;

  /**
   * Typed to ServiceDiscoveryInternal, not the ServiceDiscovery that the networking factory
   * receives, so the two factories can be bound to different objects.
   */
  private final Provider<ServiceDiscoveryInternal> serviceDiscoveryProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  public O7AnalyticsFactory(Provider<O7AnalyticsApi> o7AnalyticsApiProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Config> configProvider,
      Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
      Provider<ServiceDiscoveryInternal> serviceDiscoveryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    this.o7AnalyticsApiProvider = o7AnalyticsApiProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.configProvider = configProvider;
    this.commonQueryParamsProvider = commonQueryParamsProvider;
    this.serviceDiscoveryProvider = serviceDiscoveryProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
  }

  /**
   * Four parameters are Lazy and two are plain instances. Changing which are deferred means
   * changing both this signature and get() together with the sender constructor.
   */
  public static O7AnalyticsEventsSender newInstance(Lazy<O7AnalyticsApi> o7AnalyticsApi,
      Lazy<EnvironmentInfo> environmentInfo, Lazy<Config> config,
      CommonQueryParamsProvider commonQueryParamsProvider,
      Lazy<ServiceDiscoveryInternal> serviceDiscovery, ConnectivityObserver connectivityObserver) {
    return new O7AnalyticsEventsSender(o7AnalyticsApi, environmentInfo, config, commonQueryParamsProvider, serviceDiscovery, connectivityObserver);
  }

  public static O7AnalyticsFactory create(Provider<O7AnalyticsApi> o7AnalyticsApiProvider,
      Provider<EnvironmentInfo> environmentInfoProvider, Provider<Config> configProvider,
      Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
      Provider<ServiceDiscoveryInternal> serviceDiscoveryProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    return new O7AnalyticsFactory(o7AnalyticsApiProvider, environmentInfoProvider,configProvider, commonQueryParamsProvider, serviceDiscoveryProvider, connectivityObserverProvider);
  }

  @Override
  public O7AnalyticsEventsSender get() {
    // Provider calls happen only for the two eager arguments. Each DoubleCheck.lazy caches its
    // first result, so a sender sees one stable instance per deferred dependency. Separate get()
    // calls each build new wrappers and a new sender.
    return newInstance(DoubleCheck.lazy(o7AnalyticsApiProvider), DoubleCheck.lazy(environmentInfoProvider),
        DoubleCheck.lazy(configProvider), commonQueryParamsProvider.get(), DoubleCheck.lazy(serviceDiscoveryProvider), connectivityObserverProvider.get());
  }
}
