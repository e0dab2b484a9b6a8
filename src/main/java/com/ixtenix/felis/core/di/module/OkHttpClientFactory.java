/*
 * Assembles the OkHttpClient from five inputs: a CoroutineDispatcher, EnvironmentInfo,
 * ServiceDiscovery, a CommonQueryParamsProvider and the list of FelisHttpInterceptor objects. Its
 * ServiceDiscovery and interceptor-list inputs have the types that ServiceDiscoveryFactory and
 * HttpInterceptorsFactory produce, and its OkHttpClient output is the type RetrofitFactory
 * consumes. get() resolves all five providers eagerly and passes them, in constructor order, to
 * the static provideOkHttpClient. That method delegates to NetworkModule.NetworkProviders and
 * rejects a null client.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.interceptor.FelisHttpInterceptor;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<EnvironmentInfo> environmentInfoProvider;

    private final Provider<ServiceDiscovery> serviceDiscoveryProvider;

    /**
     * The field is named after the type it supplies. The static provideOkHttpClient uses the same
     * name for the resolved value, not for the provider.
     */
    private final Provider<CommonQueryParamsProvider> commonQueryParamsProvider;

    private final Provider<List<FelisHttpInterceptor>> interceptorsProvider;

    public OkHttpClientFactory(Provider<CoroutineDispatcher> dispatcherProvider,
                               Provider<EnvironmentInfo> environmentInfoProvider,
                               Provider<ServiceDiscovery> serviceDiscoveryProvider,
                               Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
                               Provider<List<FelisHttpInterceptor>> interceptorsProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.environmentInfoProvider = environmentInfoProvider;
        this.serviceDiscoveryProvider = serviceDiscoveryProvider;
        this.commonQueryParamsProvider = commonQueryParamsProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        // Provider calls run left to right, so the dispatcher is resolved first and the
        // interceptor list last. If any provider throws, the later ones are not called and no
        // client is built.
        return provideOkHttpClient(dispatcherProvider.get(), environmentInfoProvider.get(), serviceDiscoveryProvider.get(), commonQueryParamsProvider.get(), interceptorsProvider.get());
    }

    public static OkHttpClientFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
                                             Provider<EnvironmentInfo> environmentInfoProvider,
                                             Provider<ServiceDiscovery> serviceDiscoveryProvider,
                                             Provider<CommonQueryParamsProvider> commonQueryParamsProvider,
                                             Provider<List<FelisHttpInterceptor>> interceptorsProvider) {
        return new OkHttpClientFactory(dispatcherProvider, environmentInfoProvider, serviceDiscoveryProvider, commonQueryParamsProvider, interceptorsProvider);
    }

    public static OkHttpClient provideOkHttpClient(CoroutineDispatcher dispatcher,
                                            EnvironmentInfo environmentInfo,
                                            ServiceDiscovery serviceDiscovery,
                                            CommonQueryParamsProvider commonQueryParamsProvider,
                                            List<FelisHttpInterceptor> interceptors) {
        // The five values are forwarded in the same order they were received; a null client from
        // the module raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideOkHttpClient(dispatcher, environmentInfo, serviceDiscovery, commonQueryParamsProvider, interceptors));
    }
}
