/*
 * Turns the Retrofit instance taken from the graph into two API service implementations,
 * JwPlayerApi and AdConfigApi. Because the providers are unscoped, a new instance is created on
 * each request.
 */
package com.ixtenix.felis.videogallery.jw.di

import dagger.Module
import dagger.Provides

import network.AdConfigApi
import network.JwPlayerApi
import retrofit2.Retrofit

@Module
class NetworkModule {

    @Provides
    fun provideAdsService(retrofit: Retrofit) = retrofit.create(JwPlayerApi::class.java)

    @Provides
    fun provideConfigService(retrofit: Retrofit) = retrofit.create(AdConfigApi::class.java)

}
