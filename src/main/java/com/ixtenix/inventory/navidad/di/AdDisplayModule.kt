/*
 * Binds each qualified ad display controller implementation to the controller interface that
 * callers inject. It also includes the task executor, display components and common components
 * modules, so their bindings resolve in the same graph. Interstitials and rewarded share
 * FullpageAdDisplayController, the four banner kinds share BannerAdDisplayController, and mrec,
 * native and splash each have their own interface. Every binding is @Singleton, giving one
 * controller per qualified key per component.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayController
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayController
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayController
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdDisplayController
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayController
import com.ixtenix.inventory.navidad.ads.natives.NativeAdDisplayController
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayController
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayController
import com.ixtenix.inventory.navidad.ads.splash.SplashAdDisplayController
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayController
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController
import com.ixtenix.inventory.navidad.di.annotation.Adjustable
import com.ixtenix.inventory.navidad.di.annotation.Default
import com.ixtenix.inventory.navidad.di.annotation.Ttftv

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

/**
 * Any component that installs this module also gets every binding of the three included modules,
 * including the qualified choreographers, processors and registries.
 */
@Module(
    includes = [
        TaskExecutorModule::class,
        AdDisplayComponentsModule::class,
        CommonComponentsModule::class
    ]
)
/**
 * internal restricts the module to this Kotlin module, so components compiled elsewhere cannot
 * list it directly.
 */
internal interface AdDisplayModule {

    /**
     * Default and Ttftv interstitials and Default rewarded all bind to
     * FullpageAdDisplayController. Injecting that type without one of those three qualifiers finds
     * no binding.
     */
    @Binds
    @Default.Interstitial
    @Singleton
    fun bindDefaultInterstitialAdDisplayController(defaultInterstitialAdDisplayController: DefaultInterstitialAdDisplayController): FullpageAdDisplayController

    @Binds
    @Ttftv.Interstitial
    @Singleton
    fun bindTtftvInterstitialAdDisplayController(ttftvInterstitialAdDisplayController: TtftvInterstitialAdDisplayController): FullpageAdDisplayController

    /**
     * Four banner implementations share BannerAdDisplayController, told apart only by the
     * Default.Banner, Ttftv.Banner, Ttftv.InlineBanner and Adjustable.Banner qualifiers.
     */
    @Binds
    @Default.Banner
    @Singleton
    fun bindDefaultBannerAdDisplayController(defaultBannerAdDisplayController: DefaultBannerAdDisplayController): BannerAdDisplayController

    @Binds
    @Ttftv.Banner
    @Singleton
    fun bindTtftvBannerAdDisplayController(ttftvBannerAdDisplayController: TtftvBannerAdDisplayController): BannerAdDisplayController

    @Binds
    @Ttftv.InlineBanner
    @Singleton
    fun bindTtftvInlineBannerAdDisplayController(ttftvInlineBannerAdDisplayController: TtftvInlineBannerAdDisplayController): BannerAdDisplayController

    @Binds
    @Ttftv.Mrec
    @Singleton
    fun bindTtftvMrecAdDisplayController(ttftvMrecAdDisplayController: TtftvMrecAdDisplayController): MrecAdDisplayController

    @Binds
    @Default.Native
    @Singleton
    fun bindDefaultNativeAdDisplayController(defaultNativeAdDisplayController: DefaultNativeAdDisplayController): NativeAdDisplayController

    @Binds
    @Default.Rewarded
    @Singleton
    fun bindDefaultRewardedAdDisplayController(defaultRewardedAdDisplayController: DefaultRewardedAdDisplayController): FullpageAdDisplayController

    @Binds
    @Default.Splash
    @Singleton
    fun bindDefaultSplashAdDisplayController(defaultSplashAdDisplayController: DefaultSplashAdDisplayController): SplashAdDisplayController

    @Binds
    @Adjustable.Banner
    @Singleton
    fun bindAdjustableBannerAdDisplayController(adjustableBannerAdDisplayController: AdjustableBannerAdDisplayController): BannerAdDisplayController
}
