/*
 * Builds the Coil ImageLoader and its network stack. Coil's default disk Cache feeds an
 * OkHttpClient that caches into it and runs calls through RetryInterceptor, which can prune that
 * same cache.
 */
package com.ixtenix.felis.ui.di

import android.content.Context
import coil.ImageLoader
import coil.util.CoilUtils
import com.ixtenix.felis.ui.image.RetryInterceptor
import dagger.Lazy
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient

@Module
internal interface ImageLoaderModule {

    companion object ImageLoaderProviders {
        @Provides
        fun provideImageLoader(
            context: Context,
            okHttpClient: Lazy<OkHttpClient>
        ): ImageLoader {
            // The Lazy is unwrapped inside Coil's factory lambda, so the client and its cache are
            // built only when Coil first needs the network.
            return ImageLoader.Builder(context)
                .okHttpClient { okHttpClient.get() }
                .build()
        }

        @Provides
        fun provideCache(context: Context): Cache {
            return CoilUtils.createDefaultCache(context)
        }

        @Provides
        fun provideOkHttpClient(cache: Cache): OkHttpClient {
            return OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(cache))
                .cache(cache)
                .build()
        }
    }
}
