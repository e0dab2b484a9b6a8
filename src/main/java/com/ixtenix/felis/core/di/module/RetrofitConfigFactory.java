/*
 * Creates the RemoteConfigApi from a Retrofit instance by calling
 * ConfigModule.Companion.provideRemoteConfigApi, with get() fetching Retrofit from its provider
 * first.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.config.RemoteConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitConfigFactory implements Factory<RemoteConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitConfigFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteConfigApi get() {
    // No API object is kept between calls.
    return provideConfig(retrofitProvider.get());
  }

  public static RetrofitConfigFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitConfigFactory(retrofitProvider);
  }

  public static RemoteConfigApi provideConfig(Retrofit retrofit) {
    // A null RemoteConfigApi from the module raises NullPointerException, so injection sites never
    // see null.
    return Preconditions.checkNotNullFromProvides(
        ConfigModule.Companion.provideRemoteConfigApi(retrofit));
  }
}
