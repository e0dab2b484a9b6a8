/*
 * Builds ConnectivityTestTrigger objects for Dagger from six providers. get pulls the config,
 * analytics, JSON parser and connectivity observer at once. It wraps the network client and
 * coroutine scope providers in Lazy, so those two are resolved only when the trigger asks for
 * them. Everything then goes to provideService, and create and provideService let callers build a
 * factory or a trigger directly without going through get.
 */
package com.ixtenix.felis.core.config.testing;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.RetrofitPathApi;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceFactory implements Factory<ConnectivityTestTrigger> {
    /**
     * Providers are held rather than their values, so each get call asks them again.
     */
    private final Provider<Config> configProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<JsonParser> jsonParserProvider;
    private final Provider<ConnectivityObserver> connectivityProvider;
    private final Provider<RetrofitPathApi> networkClientProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public ServiceFactory(Provider<Config> configProvider, Provider<Analytics> analyticsProvider, Provider<JsonParser> jsonParserProvider, Provider<ConnectivityObserver> connectivityProvider, Provider<RetrofitPathApi> networkClientProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.jsonParserProvider = jsonParserProvider;
        this.connectivityProvider = connectivityProvider;
        this.networkClientProvider = networkClientProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public ConnectivityTestTrigger get() {
        // DoubleCheck.lazy caches the first value it obtains, so repeated Lazy.get calls on one
        // trigger reuse the same network client and scope; another get on this factory still
        // creates fresh Lazy wrappers.
        return provideService(configProvider.get(), analyticsProvider.get(), jsonParserProvider.get(), connectivityProvider.get(), DoubleCheck.lazy(networkClientProvider), DoubleCheck.lazy(coroutineScopeProvider));
    }

    /**
     * Static so a trigger can be built from ready values without a factory instance; no null
     * checks are made here.
     */
    public static ConnectivityTestTrigger provideService(Config config, Analytics analytics, JsonParser jsonParser, ConnectivityObserver connectivityObserver, Lazy<RetrofitPathApi> networkClient, Lazy<CoroutineScope> coroutineScope) {
        return new ConnectivityTestTrigger(config, analytics, jsonParser, connectivityObserver, networkClient, coroutineScope);
    }

    public static ServiceFactory create(Provider<Config> configProvider, Provider<Analytics> analyticsProvider, Provider<JsonParser> jsonParserProvider, Provider<ConnectivityObserver> connectivityProvider, Provider<RetrofitPathApi> networkClientProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        return new ServiceFactory(configProvider, analyticsProvider, jsonParserProvider, connectivityProvider, networkClientProvider, coroutineScopeProvider);
    }

}
