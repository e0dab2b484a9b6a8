package com.ixtenix.felis.videogallery.jw.di

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class NetworkModule {

    /**
     * Both services come from the same Retrofit instance, so they share its base URL and
     * converters.
     */
    @Provides
    fun provideAdsService(retrofit: Retrofit) = retrofit.create(JwTypes.JwService::class.java)

    @Provides
    fun provideConfigService(retrofit: Retrofit) = retrofit.create(JwTypes.JwApi::class.java)

}
