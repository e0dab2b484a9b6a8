/*
 * Wires the display pieces for each kind of ad into the Dagger graph. For each qualifier, such as
 * Default.Banner or Ttftv.Mrec, it binds a container choreographer, an ad unit result processor
 * and a display registry, so any class that injects those types under one qualifier gets a
 * matching set. Banner kinds have their own processor classes, bound with @Binds. Interstitial,
 * rewarded, native, mrec and splash processors are built in the companion object as
 * BaseAdUnitResultProcessor around a storage controller, which must be bound under the same
 * qualifier. Every binding is @Singleton, so each qualified key yields one instance per component.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResultProcessor
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResultProcessor
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResultProcessor
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResultProcessor
import com.ixtenix.inventory.navidad.ads.banners.ui.AdjustableBannerAdContainerChoreographer
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographerImpl
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult
import com.ixtenix.inventory.navidad.ads.mrec.ui.MrecAdContainerChoreographer
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayRegistry
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy
import com.ixtenix.inventory.navidad.core.display.BaseAdUnitResultProcessor
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager
import com.ixtenix.inventory.navidad.core.storage.AdStorageController
import com.ixtenix.inventory.navidad.di.annotation.Adjustable
import com.ixtenix.inventory.navidad.di.annotation.Default
import com.ixtenix.inventory.navidad.di.annotation.Ttftv

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module

interface AdDisplayComponentsModule {

    @Binds
    @Singleton
    @Ttftv.Mrec
    fun bindTtftvMrecAdDisplayChoreographer(
        mrecAdContainerChoreographer: MrecAdContainerChoreographer
    ): AdContainerChoreographer<MrecAdAdapter>

    @Binds
    @Singleton
    @Default.Banner
    fun bindDefaultBannerAdDisplayChoreographer(
        bannerAdContainerChoreographer: BannerAdContainerChoreographerImpl
    ): BannerAdContainerChoreographer

    /**
     * Adjustable banners are the only banner kind with a different choreographer class, exposed
     * through the same BannerAdContainerChoreographer interface as the others.
     */
    @Binds
    @Singleton
    @Adjustable.Banner
    fun bindAdjustableBannerAdDisplayChoreographer(
        bannerAdContainerChoreographer: AdjustableBannerAdContainerChoreographer
    ): BannerAdContainerChoreographer

    @Binds
    @Singleton
    @Ttftv.Banner
    fun bindTtftvBannerAdDisplayChoreographer(
        bannerAdContainerChoreographer: BannerAdContainerChoreographerImpl
    ): BannerAdContainerChoreographer

    /**
     * Inline banners use the same implementation class as plain Ttftv banners; only the qualifier
     * separates the two keys.
     */
    @Binds
    @Singleton
    @Ttftv.InlineBanner
    fun bindTtftvInlineBannerAdDisplayChoreographer(
        bannerAdContainerChoreographer: BannerAdContainerChoreographerImpl
    ): BannerAdContainerChoreographer

    @Binds
    @Singleton
    @Default.Banner
    fun bindDefaultBannerAdUnitResultProcessor(
        defaultBannerAdUnitResultProcessor: DefaultBannerAdUnitResultProcessor
    ): AdUnitResultProcessor<DefaultBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.Banner
    fun bindTtftvBannerAdUnitResultProcessor(
        ttftvBannerAdUnitResultProcessor: TtftvBannerAdUnitResultProcessor
    ): AdUnitResultProcessor<TtftvBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.InlineBanner
    fun bindTtftvInlineBannerAdUnitResultProcessor(
        ttftvInlineBannerAdUnitResultProcessor: TtftvInlineBannerAdUnitResultProcessor
    ): AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>

    @Binds
    @Singleton
    @Adjustable.Banner
    fun bindAdjustableBannerAdUnitResultProcessor(
        adjustableBannerAdUnitResultProcessor: AdjustableBannerAdUnitResultProcessor
    ): AdUnitResultProcessor<AdjustableBannerAdUnitResult>

    /**
     * Banner registries are typed on BannerAdDisplayStrategy, while every other ad kind in this
     * module uses BaseAdDisplayStrategy. An injection point must name the exact strategy type
     * together with the qualifier, or Dagger reports a missing binding.
     */
    @Binds
    @Singleton
    @Default.Banner
    fun bindDefaultBannerAdDisplayRegistry(
        defaultBannerAdDisplayRegistry: DefaultBannerAdDisplayRegistry
    ): AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>

    @Binds
    @Singleton
    @Ttftv.Banner
    fun bindTtftvBannerAdDisplayRegistry(
        ttftvBannerAdDisplayRegistry: TtftvBannerAdDisplayRegistry
    ): AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>

    @Binds
    @Singleton
    @Ttftv.InlineBanner
    fun bindTtftvInlineBannerAdDisplayRegistry(
        ttftvInlineBannerAdDisplayRegistry: TtftvInlineBannerAdDisplayRegistry
    ): AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>

    /**
     * Interstitial registries come in Default and Ttftv variants, told apart by both the qualifier
     * and the result type argument.
     */
    @Binds
    @Singleton
    @Default.Interstitial
    fun bindDefaultInterstitialAdDisplayRegistry(
        defaultInterstitialAdDisplayRegistry: DefaultInterstitialAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>

    @Binds
    @Singleton
    @Ttftv.Interstitial
    fun bindTtftvInterstitialAdDisplayRegistry(
        ttftvInterstitialAdDisplayRegistry: TtftvInterstitialAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>

    @Binds
    @Singleton
    @Adjustable.Banner
    fun bindAdjustableBannerAdDisplayRegistry(
        adjustableBannerAdDisplayRegistry: AdjustableBannerAdDisplayRegistry
    ): AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>

    @Binds
    @Singleton
    @Ttftv.Mrec
    fun bindTtftvMrecAdDisplayRegistry(
        ttftvMrecAdDisplayRegistry: TtftvMrecAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>

    @Binds
    @Singleton
    @Default.Native
    fun bindDefaultNativeAdDisplayRegistry(
        defaultNativeAdDisplayRegistry: DefaultNativeAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>

    @Binds
    @Singleton
    @Default.Rewarded
    fun bindDefaultRewardedAdDisplayRegistry(
        defaultRewardedAdDisplayRegistry: DefaultRewardedAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>

    @Binds
    @Singleton
    @Default.Splash
    fun bindDefaultSplashAdDisplayRegistry(
        defaultSplashAdDisplayRegistry: DefaultSplashAdDisplayRegistry
    ): AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>

    @Module
    companion object {

        // Unlike banners, this processor has no dedicated class. It is the generic
        // BaseAdUnitResultProcessor wrapped around the storage controller bound under
        // Default.Interstitial, and that controller must exist in the graph with the same
        // qualifier and type argument.
        @Provides
        @Singleton
        @JvmStatic
        @Default.Interstitial
        fun provideDefaultInterstitialAdUnitResultProcessor(
            @Default.Interstitial adStorageController: AdStorageController<DefaultInterstitialAdUnitResult>
        ): AdUnitResultProcessor<DefaultInterstitialAdUnitResult> {
            // The cast checks only that the object is an AdUnitResultProcessor. The type argument
            // is erased at run time, so what ties this processor to interstitial results is the
            // qualified storage controller passed in.
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<DefaultInterstitialAdUnitResult>
        }

        @Provides
        @Singleton
        @JvmStatic
        @Ttftv.Interstitial
        fun provideTtftvInterstitialAdUnitResultProcessor(
            @Ttftv.Interstitial adStorageController: AdStorageController<TtftvInterstitialAdUnitResult>
        ): AdUnitResultProcessor<TtftvInterstitialAdUnitResult> {
            // Same construction as above, but with the controller keyed by Ttftv.Interstitial.
            // Default and Ttftv interstitial processors therefore each wrap the controller bound
            // under their own key.
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<TtftvInterstitialAdUnitResult>
        }

        @Provides
        @Singleton
        @JvmStatic
        @Default.Rewarded
        fun provideDefaultRewardedAdUnitResultProcessor(
            @Default.Rewarded adStorageController: AdStorageController<DefaultRewardedAdUnitResult>
        ): AdUnitResultProcessor<DefaultRewardedAdUnitResult> {
            // Rewarded has only a Default variant, matching the single rewarded registry bound
            // above.
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<DefaultRewardedAdUnitResult>
        }

        @Provides
        @Singleton
        @JvmStatic
        @Default.Native
        fun provideDefaultNativeAdUnitResultProcessor(
            @Default.Native adStorageController: AdStorageController<DefaultNativeAdUnitResult>
        ): AdUnitResultProcessor<DefaultNativeAdUnitResult> {
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<DefaultNativeAdUnitResult>
        }

        // Mrec processing shares the Ttftv.Mrec qualifier with the choreographer and registry
        // bound above, so all three resolve as one set for that kind.
        @Provides
        @Singleton
        @JvmStatic
        @Ttftv.Mrec
        fun provideTtftvMrecAdUnitResultProcessor(
            @Ttftv.Mrec adStorageController: AdStorageController<TtftvMrecAdUnitResult>
        ): AdUnitResultProcessor<TtftvMrecAdUnitResult> {
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<TtftvMrecAdUnitResult>
        }

        @Provides
        @Singleton
        @JvmStatic
        @Default.Splash
        fun provideDefaultSplashAdUnitResultProcessor(
            @Default.Splash adStorageController: AdStorageController<DefaultSplashAdUnitResult>
        ): AdUnitResultProcessor<DefaultSplashAdUnitResult> {
            // As with the other generic processors, the erased cast leaves the splash storage
            // controller as the only link between this processor and splash results.
            return BaseAdUnitResultProcessor(adStorageController) as AdUnitResultProcessor<DefaultSplashAdUnitResult>
        }

        // Exposes the O7AdsNavidad object as an unqualified O7AdsNavidadObserverManager and
        // returns the very object it receives. The cast is checked at run time and throws
        // ClassCastException on first injection if that object does not implement the interface.
        @Provides
        @Singleton
        @JvmStatic
        fun provideO7AdsNavidadNotifier(o7AdsNavidad: O7AdsNavidad): O7AdsNavidadObserverManager =
            o7AdsNavidad as O7AdsNavidadObserverManager
    }
}
