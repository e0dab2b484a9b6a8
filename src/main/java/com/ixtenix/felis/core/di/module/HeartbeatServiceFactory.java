/*
 * Produces the HeartbeatApi by handing a Retrofit instance, the type RetrofitFactory builds, to
 * HeartbeatModule.HeartbeatProviders.provideHeartbeatApi.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.heartbeat.HeartbeatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HeartbeatServiceFactory implements Factory<HeartbeatApi> {
    private final Provider<Retrofit> retrofitProvider;

    public HeartbeatServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HeartbeatApi get() {
        return provideHeartbeatService(retrofitProvider.get());
    }

    public static HeartbeatServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new HeartbeatServiceFactory(retrofitProvider);
    }

    public static HeartbeatApi provideHeartbeatService(Retrofit retrofit) {
        // A null from provideHeartbeatApi raises a NullPointerException; otherwise each get()
        // returns whatever the module makes for the freshly resolved Retrofit.
        return Preconditions.checkNotNullFromProvides(HeartbeatModule.HeartbeatProviders.provideHeartbeatApi(retrofit));
    }
}
