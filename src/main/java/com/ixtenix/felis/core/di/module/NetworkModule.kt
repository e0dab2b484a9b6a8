/*
 * Assembles the HTTP stack. Scoped @Binds methods give one implementation per component for
 * network utilities, caching, service discovery, signing and JSON parsing. Calls made through
 * Retrofit go into one scoped OkHttpClient whose interceptors run in the order added: traffic
 * stats, headers from EnvironmentInfo, common query params, base URL from ServiceDiscovery, then
 * any loader-supplied interceptors. Retrofit shares the scoped Moshi, and API interfaces such as
 * RetrofitPathApi are created from that Retrofit.
 */
package com.ixtenix.felis.core.di.module

import android.content.Context
import android.os.Build
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.NetworkUtils
import com.ixtenix.felis.core.NetworkUtilsImpl
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCacheDir
import com.ixtenix.felis.core.di.annotation.StorageCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.DefaultQueryParamsProvider
import com.ixtenix.felis.core.networking.RetrofitPathApi
import com.ixtenix.felis.core.networking.cache.FileStorageCache
import com.ixtenix.felis.core.networking.cache.MemoryObjectCache
import com.ixtenix.felis.core.networking.cache.ObjectCache
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.cache.StorageCacheMetadata
import com.ixtenix.felis.core.networking.client.CachingHttpClient
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserverApi23
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserverLegacy
import com.ixtenix.felis.core.networking.interceptor.TrafficStatsInterceptor
import com.ixtenix.felis.core.networking.interceptor.HeaderInterceptor
import com.ixtenix.felis.core.networking.interceptor.FelisHttpInterceptor
import com.ixtenix.felis.core.networking.interceptor.CommonQueryParamsInterceptor
import com.ixtenix.felis.core.networking.interceptor.AppBaseUrlInterceptor
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryImpl
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.networking.signature.AndroidSignatureProvider
import com.ixtenix.felis.core.networking.signature.SignatureProvider
import com.ixtenix.felis.core.networking.util.BooleanAdapter
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.networking.util.MoshiJsonParser
import com.ixtenix.felis.core.networking.util.StringList
import com.ixtenix.felis.core.networking.util.StringListAdapter
import com.squareup.moshi.Moshi
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create

/**
 * 30000 ms is 30 seconds and is used for both the write and read timeouts; the connect timeout
 * keeps OkHttp's default.
 */
private const val timeoutMillis = 30000L

@Module
internal abstract class NetworkModule {
    @FelisScope
    @Binds
    abstract fun bindNetworkUtils(networkUtils: NetworkUtilsImpl): NetworkUtils

    @FelisScope
    @Binds
    abstract fun bindCommonQueryParamsProvider(commonQueryParamsProvider: DefaultQueryParamsProvider): CommonQueryParamsProvider

    /**
     * The in-memory ObjectCache and the on-disk StorageCache are separate bindings; only the
     * storage one is built by hand below.
     */
    @FelisScope
    @Binds
    abstract fun bindMemoryCache(memoryCache: MemoryObjectCache): ObjectCache

    @FelisScope
    @Binds
    abstract fun bindHttpClient(httpClient: CachingHttpClient): FelisHttpClient

    /**
     * ServiceDiscoveryInternal is scoped, and provideServiceDiscovery hands out this same instance
     * as ServiceDiscovery, so the base URL interceptor and internal users share it.
     */
    @FelisScope
    @Binds
    abstract fun bindServiceDiscoveryInternal(serviceDiscovery: ServiceDiscoveryImpl): ServiceDiscoveryInternal

    @FelisScope
    @Binds
    abstract fun bindSignatureProvider(signatureProvider: AndroidSignatureProvider): SignatureProvider

    @FelisScope
    @Binds
    abstract fun bindJsonParser(jsonParser: MoshiJsonParser): JsonParser


    @Module
    companion object NetworkProviders {

        /**
         * The cache directory arrives as Lazy<File>, so whatever produces it runs only when
         * FileStorageCache first calls get(), not when this cache is created.
         */
        @FelisScope
        @Provides
        fun provideStorageCache(
            @StorageCacheDir dir: Lazy<File>,
            storageMetadata: StorageCacheMetadata,
            @StorageCoroutineScope scope: CoroutineScope
        ): StorageCache = FileStorageCache(dir, storageMetadata, scope)

        /**
         * The observer is picked by API level at creation: a device on SDK 23 (M) or later gets
         * ConnectivityObserverApi23, and one on SDK 22 or earlier gets the legacy observer.
         */
        @FelisScope
        @Provides
        fun provideConnectivityObserver(
            context: Context,
            applicationState: ApplicationState,
            @MainCoroutineScope scope: CoroutineScope,
        ): ConnectivityObserver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityObserverApi23(context, applicationState, scope)
        } else {
            ConnectivityObserverLegacy(context, applicationState, scope)
        }

        @Provides
        fun provideServiceDiscovery(internal: ServiceDiscoveryInternal): ServiceDiscovery =
            internal

        /**
         * The reified create() extension infers RetrofitPathApi from the return type; the binding
         * is scoped, so one proxy is reused.
         */
        @FelisScope
        @Provides
        fun provideNetworkApi(retrofit: Retrofit): RetrofitPathApi =
            retrofit.create()

        /**
         * StringListAdapter handles the StringList type, and BooleanAdapter is registered as well;
         * adapters added to the builder take precedence over Moshi's built-in ones.
         */
        @FelisScope
        @Provides
        fun provideMoshi(): Moshi = Moshi.Builder()
                .add(StringList::class.java, StringListAdapter())
                .add(BooleanAdapter())
                .build()

        /**
         * Unscoped, so each injection asks the loader again; the scoped OkHttpClient below takes
         * the list only once per component.
         */
        @Provides
        fun provideHttpInterceptors(loader: Loader): List<FelisHttpInterceptor> =
            loader.loadImplementationMultiple(FelisHttpInterceptor::class.java)

        @FelisScope
        @Provides
        fun provideOkHttpClient(
            @NetworkCoroutineDispatcher dispatcher: CoroutineDispatcher,
            environmentInfo: EnvironmentInfo,
            serviceDiscovery: ServiceDiscovery,
            commonQueryParamsProvider: CommonQueryParamsProvider,
            customInterceptors: List<FelisHttpInterceptor>?,
        ): OkHttpClient {
            // Async calls run on the network coroutine dispatcher's executor. The four built-in
            // interceptors are added first, and OkHttp runs application interceptors in insertion
            // order on each request.
            val builder = OkHttpClient().newBuilder()
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .dispatcher(Dispatcher(dispatcher.asExecutor() as ExecutorService))
                .addInterceptor(TrafficStatsInterceptor())
                .addInterceptor(HeaderInterceptor(environmentInfo))
                .addInterceptor(CommonQueryParamsInterceptor(commonQueryParamsProvider))
                .addInterceptor(AppBaseUrlInterceptor(serviceDiscovery))

            // Custom interceptors keep the loader's order and run after the built-ins; an empty
            // list adds nothing.
            if (customInterceptors != null) {
                for (interceptor in customInterceptors) {
                    builder.addInterceptor(interceptor)
                }
            }

            return builder.build()
        }

        /**
         * The converter uses the scoped Moshi, so the custom adapters also apply to request and
         * response bodies. Retrofit refuses to build without a base URL, and relative endpoint
         * paths resolve against it.
         */
        @FelisScope
        @Provides
        fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit =
            Retrofit.Builder()
                .baseUrl("https://localhost/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
    }


}
