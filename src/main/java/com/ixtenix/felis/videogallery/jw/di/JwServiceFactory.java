/*
 * Supplies the JwPlayerApi service by passing Retrofit from retrofitProvider to the
 * NetworkModule's provideAdsService method on each get(). In the component it shares both the
 * module and the Retrofit provider with JwApiFactory, but it returns the other service interface.
 */
package com.ixtenix.felis.videogallery.jw.di;

import network.AdConfigApi;
import network.JwPlayerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class JwServiceFactory implements Factory<JwPlayerApi> {
  private final NetworkModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public JwServiceFactory(NetworkModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JwPlayerApi get() {
    return provideJwService(apiModule, retrofitProvider.get());
  }

  public static JwServiceFactory create(NetworkModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new JwServiceFactory(apiModule, retrofitProvider);
  }

  public static JwPlayerApi provideJwService(NetworkModule instance, Retrofit retrofit) {
    // JwPlayerApi is paired with provideAdsService, not provideConfigService. Swapping the two
    // module calls would give each factory the wrong service.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsService(retrofit));
  }
}
