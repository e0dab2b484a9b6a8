/*
 * Supplies the AdConfigApi service by passing the Retrofit instance from its provider to the
 * NetworkModule's provideConfigService method. The module is fixed at construction, while Retrofit
 * is fetched on each get(), so every call builds a fresh service unless the caller caches it.
 */
package com.ixtenix.felis.videogallery.jw.di;

import network.AdConfigApi;
import network.JwPlayerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class JwApiFactory implements Factory<AdConfigApi> {
  private final NetworkModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public JwApiFactory(NetworkModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdConfigApi get() {
    return provideJwApi(apiModule, retrofitProvider.get());
  }

  public static JwApiFactory create(NetworkModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new JwApiFactory(apiModule, retrofitProvider);
  }

  public static AdConfigApi provideJwApi(NetworkModule instance, Retrofit retrofit) {
    // The service comes from provideConfigService; changing that module method changes what this
    // factory returns. A null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
