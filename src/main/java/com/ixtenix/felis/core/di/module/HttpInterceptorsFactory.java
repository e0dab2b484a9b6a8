/*
 * Supplies the list of FelisHttpInterceptor objects, the list type OkHttpClientFactory takes as
 * its last input, by passing a Loader to NetworkModule.NetworkProviders.provideHttpInterceptors.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.core.networking.interceptor.FelisHttpInterceptor;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class HttpInterceptorsFactory implements Factory<List<FelisHttpInterceptor>> {
    private final Provider<Loader> loaderProvider;

    public HttpInterceptorsFactory(Provider<Loader> loaderProvider) {
        this.loaderProvider = loaderProvider;
    }

    @Override
    public List<FelisHttpInterceptor> get() {
        return provideHttpInterceptors(loaderProvider.get());
    }

    public static HttpInterceptorsFactory create(Provider<Loader> loaderProvider) {
        return new HttpInterceptorsFactory(loaderProvider);
    }

    public static List<FelisHttpInterceptor> provideHttpInterceptors(Loader loader) {
        // Unlike most factories here, the result is not passed through checkNotNullFromProvides,
        // so a null list is returned to the caller unchanged.
        return NetworkModule.NetworkProviders.provideHttpInterceptors(loader);
    }
}
