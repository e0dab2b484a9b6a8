/*
 * Combines the OkHttpClient and Moshi, the types that OkHttpClientFactory and MoshiFactory
 * produce, into a Retrofit through NetworkModule.NetworkProviders.provideRetrofit. The resulting
 * Retrofit is the input type of the heartbeat, network and O7 analytics API factories.
 */
package com.ixtenix.felis.core.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<Moshi> moshiProvider;

    public RetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Retrofit get() {
        // The client is resolved before Moshi, and both are fetched again on each call.
        return provideRetrofit(clientProvider.get(), moshiProvider.get());
    }

    public static RetrofitFactory create(Provider<OkHttpClient> clientProvider,
                                         Provider<Moshi> moshiProvider) {
        return new RetrofitFactory(clientProvider, moshiProvider);
    }

    public static Retrofit provideRetrofit(OkHttpClient client, Moshi moshi) {
        // A null Retrofit from the module raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideRetrofit(client, moshi));
    }
}
