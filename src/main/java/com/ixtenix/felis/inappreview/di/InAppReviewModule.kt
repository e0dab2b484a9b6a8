/*
 * Binds the single in-app review provider by asking the loader for one implementation of the
 * provider interface.
 */
package com.ixtenix.felis.inappreview.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider
import dagger.Module
import dagger.Provides

@Module
interface InAppReviewModule {

    @Module
    companion object InAppReviewProviderModule {
        @FelisScope
        @Provides
        @JvmStatic
        fun provideReviewProvider(loader: Loader): FelisInAppReviewProvider? {
            return loader.loadImplementation(FelisInAppReviewProvider::class.java)
        }
    }


}
