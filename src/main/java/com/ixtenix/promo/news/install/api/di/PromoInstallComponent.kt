/*
 * Dagger component that receives the Android Context at creation and combines LoaderModule with
 * PromoInstallModule to expose a nullable PromoInstall. FelisScope bindings live only as long as
 * one component instance.
 */
package com.ixtenix.promo.news.install.api.di

import android.content.Context
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.promo.news.install.api.PromoInstall
import dagger.BindsInstance
import dagger.Component

@FelisScope
@Component(
    modules = [
        LoaderModule::class,
        PromoInstallModule::class
    ]
)
public interface PromoInstallComponent {

    public val promoInstall: PromoInstall?

    @Component.Factory
    public interface Factory {
        public fun create(@BindsInstance context: Context): PromoInstallComponent
    }
}
