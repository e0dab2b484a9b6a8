/*
 * Dagger component that builds the ad graph from the listed modules and hands out its adapter
 * factories, the application context and one storage controller per ad format. Eight outside
 * objects enter through Factory.create, and the modules build everything else. Companion create
 * builds the component once and caches it in instance. Read instance only after create has run;
 * later create calls return the first component unchanged.
 */
package com.ixtenix.inventory.navidad.di

import android.content.Context

import com.ixtenix.inventory.api.o7.AdProviderService
import com.ixtenix.inventory.api.o7.AnalyticsService
import com.ixtenix.inventory.api.o7.AppContextService
import com.ixtenix.inventory.api.o7.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory
import com.ixtenix.inventory.navidad.core.storage.AdStorageController
import com.ixtenix.inventory.navidad.di.annotation.Default

import dagger.BindsInstance
import dagger.Component

import java.beans.PropertyChangeSupport

import javax.inject.Singleton

/**
 * Singleton scope lets module bindings marked Singleton, such as the task executor, exist once per
 * component instance; Dagger rejects scoped bindings in an unscoped component.
 */
@Singleton
@Component(
    modules = [
        AdStorageModule::class,
        AdSelectionModule::class,
        AdDisplayModule::class,
        AdSelectionComponentsModule::class,
        AdDisplayComponentsModule::class,
        CommonComponentsModule::class,
        CoroutinesModule::class,
        TaskExecutorModule::class,
        AdAdapterFactoryModule::class
    ]
)
/**
 * Dagger resolves getAdapterFactories from whatever Set<AdAdapterFactory> binding the modules
 * define.
 */
internal interface NavidadComponent {
    /* Factories */
    fun getAdapterFactories(): Set<AdAdapterFactory>

    /* Context */
    val applicationContext: Context

    /* Storages */
    @Default.Interstitial
    fun getDefaultInterstitialAdStorageControllerStorage(): AdStorageController<DefaultInterstitialAdUnitResult>

    /**
     * Dagger matches on type and qualifier together, so each storage getter's qualifier must equal
     * the one on its module binding.
     */
    @Default.Banner
    fun getDefaultBannerAdStorageController(): AdStorageController<DefaultBannerAdUnitResult>

    @Default.Rewarded
    fun getDefaultRewardedAdStorageControllerStorage(): AdStorageController<DefaultRewardedAdUnitResult>

    @Default.Native
    fun getDefaultNativeAdStorageControllerStorage(): AdStorageController<DefaultNativeAdUnitResult>

    @Default.Splash
    fun getDefaultSplashAdStorageControllerStorage(): AdStorageController<DefaultSplashAdUnitResult>

    /**
     * Fills the Inject-marked members of the given O7AdsNavidad, which is the same object
     * Factory.create binds as an instance.
     */
    fun inject(o7AdsNavidad: O7AdsNavidad)

    @Component.Factory
    interface Factory {
        // Each argument becomes a binding of its declared type, and the parameters are non-null,
        // so every service must exist before the graph is built.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance networkingService: NetworkingService,
            @BindsInstance legislationService: LegislationService,
            @BindsInstance analyticsService: AnalyticsService,
            @BindsInstance appContextService: AppContextService,
            @BindsInstance adProviderService: AdProviderService,
            @BindsInstance o7AdsNavidad: O7AdsNavidad,
            @BindsInstance propertyChangeSupport: PropertyChangeSupport
        ): NavidadComponent
    }

    companion object {
        /**
         * Only create assigns this, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: NavidadComponent
            private set

        internal fun create(
            context: Context,
            networkingService: NetworkingService,
            legislationService: LegislationService,
            analyticsService: AnalyticsService,
            appContextService: AppContextService,
            adProviderService: AdProviderService,
            o7AdsNavidad: O7AdsNavidad,
            propertyChangeSupport: PropertyChangeSupport
        ): NavidadComponent {
            // A second call with a different context still returns the graph bound to the first
            // call's context and services.
            if (!::instance.isInitialized) {
                instance = DaggerNavidadComponent.factory()
                    .create(
                        context,
                        networkingService,
                        legislationService,
                        analyticsService,
                        appContextService,
                        adProviderService,
                        o7AdsNavidad,
                        propertyChangeSupport
                    )
            }

            return instance
        }
    }
}
