/*
 * Provides PromoInstall by asking the Loader for an implementation of that interface and passes a
 * null result on unchanged. The companion with JvmStatic lets Dagger call the provider statically.
 */
package com.ixtenix.promo.news.install.api.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.promo.news.install.api.PromoInstall
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
internal interface PromoInstallModule {
    @Module
    companion object {
        @Provides
        @JvmStatic
        fun providePromoInstall(loader: Loader): PromoInstall? {
            return loader.loadImplementation(PromoInstall::class.java)
        }
    }
}
