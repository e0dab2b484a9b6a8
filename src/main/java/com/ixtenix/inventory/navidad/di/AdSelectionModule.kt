/*
 * Maps each concrete ad selector controller to the shared AdSelectorController type under a
 * qualifier that names its ad family and format. Consumers ask for an AdSelectorController by
 * qualifier, and Dagger supplies the matching implementation. Each binding is @Singleton, so
 * within one component every injection of a given qualifier receives the same selector object. The
 * qualifiers match those of the storage bindings but have no Rtb variants, and the Adjustable
 * family has only a banner selector.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdSelectorController
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdSelectorController
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdSelectorController
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdSelectorController
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdSelectorController
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdSelectorController
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdSelectorController
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdSelectorController
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdSelectorController
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdSelectorController
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController
import com.ixtenix.inventory.navidad.di.annotation.Adjustable
import com.ixtenix.inventory.navidad.di.annotation.Default
import com.ixtenix.inventory.navidad.di.annotation.Ttftv
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
interface AdSelectionModule {

    /**
     * None of these bindings is unqualified, so an injection site must carry one of these
     * qualifiers to receive a selector from this module.
     */
    @Binds
    @Singleton
    @Adjustable.Banner
    fun bindAdjustableBannerAdSelectorController(
        adjustableBannerAdSelectorController: AdjustableBannerAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Default.Banner
    fun bindDefaultBannerAdSelectorController(
        defaultBannerAdSelectorController: DefaultBannerAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Default.Interstitial
    fun bindDefaultInterstitialAdSelectorController(
        defaultInterstitialAdSelectorController: DefaultInterstitialAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Default.Native
    fun bindDefaultNativeAdSelectorController(
        defaultNativeAdSelectorController: DefaultNativeAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Default.Rewarded
    fun bindDefaultRewardedAdSelectorController(
        defaultRewardedAdSelectorController: DefaultRewardedAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Default.Splash
    fun bindDefaultSplashAdSelectorController(
        defaultSplashAdSelectorController: DefaultSplashAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Ttftv.Banner
    fun bindTtftvBannerAdSelectorController(
        ttftvBannerAdSelectorController: TtftvBannerAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Ttftv.InlineBanner
    fun bindTtftvInlineBannerAdSelectorController(
        ttftvInlineBannerAdSelectorController: TtftvInlineBannerAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Ttftv.Interstitial
    fun bindTtftvInterstitialAdSelectorController(
        ttftvInterstitialAdSelectorController: TtftvInterstitialAdSelectorController
    ): AdSelectorController

    @Binds
    @Singleton
    @Ttftv.Mrec
    fun bindTtftvMrecAdSelectorController(
        ttftvMrecAdSelectorController: TtftvMrecAdSelectorController
    ): AdSelectorController
}
