/*
 * Exposes HeartbeatApi to the graph as a proxy built from the shared Retrofit instance; it is
 * unscoped, so each injection creates a new one.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.core.heartbeat.HeartbeatApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal interface HeartbeatModule {

    companion object HeartbeatProviders {
        @Provides
        fun provideHeartbeatApi(retrofit: Retrofit): HeartbeatApi = retrofit.create(HeartbeatApi::class.java)
    }

}
