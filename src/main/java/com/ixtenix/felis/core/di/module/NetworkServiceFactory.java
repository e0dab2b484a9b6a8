/*
 * Turns a Retrofit instance, the type RetrofitFactory builds, into a RetrofitPathApi through
 * NetworkModule.NetworkProviders.provideNetworkApi. get() resolves Retrofit on each call.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.networking.RetrofitPathApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceFactory implements Factory<RetrofitPathApi> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RetrofitPathApi get() {
        return provideNetworkService(retrofitProvider.get());
    }

    public static NetworkServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new NetworkServiceFactory(retrofitProvider);
    }

    public static RetrofitPathApi provideNetworkService(Retrofit retrofit) {
        // checkNotNullFromProvides makes a null API from the module throw a NullPointerException
        // instead of returning it.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideNetworkApi(retrofit));
    }
}
