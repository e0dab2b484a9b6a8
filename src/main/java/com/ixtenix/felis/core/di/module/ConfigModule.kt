/*
 * Supplies remote configuration: RemoteConfigImpl as Config and RemoteConfigRepositoryImpl as
 * RemoteConfigRepository, each cached per component, with unscoped metadata storage and a
 * Retrofit-built API interface.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.RemoteConfigApi
import com.ixtenix.felis.core.config.RemoteConfigImpl
import com.ixtenix.felis.core.config.RemoteConfigMetaStorage
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.felis.core.config.SharedPreferencesMetaStorage
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal abstract class ConfigModule {

    @FelisScope
    @Binds
    abstract fun bindConfig(remoteConfig: RemoteConfigImpl): Config

    @FelisScope
    @Binds
    abstract fun bindRemoteConfigRepository(remoteConfigRepository: RemoteConfigRepositoryImpl): RemoteConfigRepository

    /**
     * No scope here, so whether consumers share a SharedPreferencesMetaStorage depends only on
     * that class itself.
     */
    @Binds
    abstract fun bindRemoteConfigMetadata(remoteConfigMetadata: SharedPreferencesMetaStorage): RemoteConfigMetaStorage

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideRemoteConfigApi(retrofit: Retrofit): RemoteConfigApi = retrofit.create(RemoteConfigApi::class.java)
    }
}
