/*
 * Builds RemoteConfigApi by passing a Retrofit obtained from the provider to the static
 * ConfigModule.provideRemoteConfigApi, then null-checks the result.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.config.RemoteConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitConfigStaticFactory implements Factory<RemoteConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitConfigStaticFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteConfigApi get() {
    // The Retrofit provider is asked on every get(); this factory caches neither the Retrofit nor
    // the API.
    return provideConfig(retrofitProvider.get());
  }

  public static RetrofitConfigStaticFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitConfigStaticFactory(retrofitProvider);
  }

  public static RemoteConfigApi provideConfig(Retrofit retrofit) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(
        ConfigModule.provideRemoteConfigApi(retrofit));
  }
}
