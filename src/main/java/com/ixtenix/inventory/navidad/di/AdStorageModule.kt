/*
 * Exposes each ad storage controller as an AdStorageController typed by its ad unit result, under
 * two qualifiers per format: a plain one and an Rtb one. The generic parameter ties each storage
 * to the result type it holds, so a consumer asking for
 * AdStorageController<DefaultBannerAdUnitResult> under @Default.Banner cannot receive an
 * interstitial store. Every method is @Binds @Singleton, and Dagger caches a scoped binding per
 * key. As a result, the plain and Rtb keys of one format yield a single shared store only if the
 * implementation class is itself singleton-scoped; otherwise each key holds its own instance.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdStorageController
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdStorageController
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdStorageController
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdStorageController
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdStorageController
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdStorageController
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdStorageController
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdStorageController
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdStorageController
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdStorageController
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult
import com.ixtenix.inventory.navidad.core.storage.AdStorageController
import com.ixtenix.inventory.navidad.di.annotation.Adjustable
import com.ixtenix.inventory.navidad.di.annotation.Default
import com.ixtenix.inventory.navidad.di.annotation.Ttftv
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Pairs with AdSelectionModule: each selector qualifier there has a storage qualifier of the same
 * name here, plus an Rtb counterpart that has no selector binding.
 */
@Module
interface AdStorageModule {

    /**
     * The Adjustable family stores only banners, and its Rtb key below reuses the same
     * implementation class.
     */
    @Binds
    @Singleton
    @Adjustable.Banner
    fun bindAdjustableBannerAdStorageController(
        adjustableBannerAdStorageController: AdjustableBannerAdStorageController
    ): AdStorageController<AdjustableBannerAdUnitResult>

    /**
     * Same parameter type as the method above, and only the qualifier differs. Removing the
     * qualifier would make Dagger report a duplicate binding for
     * AdStorageController<AdjustableBannerAdUnitResult>.
     */
    @Binds
    @Singleton
    @Adjustable.BannerRtb
    fun bindAdjustableBannerRtbAdStorageController(
        adjustableBannerAdStorageController: AdjustableBannerAdStorageController
    ): AdStorageController<AdjustableBannerAdUnitResult>

    /**
     * The Default family covers banner, interstitial, native, rewarded and splash, each bound
     * twice in the plain-then-Rtb pattern.
     */
    @Binds
    @Singleton
    @Default.Banner
    fun bindDefaultBannerAdStorageController(
        defaultBannerAdStorageController: DefaultBannerAdStorageController
    ): AdStorageController<DefaultBannerAdUnitResult>

    @Binds
    @Singleton
    @Default.BannerRtb
    fun bindDefaultBannerRtbAdStorageController(
        defaultBannerAdStorageController: DefaultBannerAdStorageController
    ): AdStorageController<DefaultBannerAdUnitResult>

    @Binds
    @Singleton
    @Default.Interstitial
    fun bindDefaultInterstitialAdStorageController(
        defaultInterstitialAdStorageController: DefaultInterstitialAdStorageController
    ): AdStorageController<DefaultInterstitialAdUnitResult>

    @Binds
    @Singleton
    @Default.InterstitialRtb
    fun bindDefaultInterstitialRtbAdStorageController(
        defaultInterstitialAdStorageController: DefaultInterstitialAdStorageController
    ): AdStorageController<DefaultInterstitialAdUnitResult>

    @Binds
    @Singleton
    @Default.Native
    fun bindDefaultNativeAdStorageController(
        defaultNativeAdStorageController: DefaultNativeAdStorageController
    ): AdStorageController<DefaultNativeAdUnitResult>

    @Binds
    @Singleton
    @Default.NativeRtb
    fun bindDefaultNativeRtbAdStorageController(
        defaultNativeAdStorageController: DefaultNativeAdStorageController
    ): AdStorageController<DefaultNativeAdUnitResult>

    @Binds
    @Singleton
    @Default.Rewarded
    fun bindDefaultRewardedAdStorageController(
        defaultRewardedAdStorageController: DefaultRewardedAdStorageController
    ): AdStorageController<DefaultRewardedAdUnitResult>

    @Binds
    @Singleton
    @Default.RewardedRtb
    fun bindDefaultRewardedRtbAdStorageController(
        defaultRewardedAdStorageController: DefaultRewardedAdStorageController
    ): AdStorageController<DefaultRewardedAdUnitResult>

    @Binds
    @Singleton
    @Default.Splash
    fun bindDefaultSplashAdStorageController(
        defaultSplashAdStorageController: DefaultSplashAdStorageController
    ): AdStorageController<DefaultSplashAdUnitResult>

    @Binds
    @Singleton
    @Default.SplashRtb
    fun bindDefaultSplashRtbAdStorageController(
        defaultSplashAdStorageController: DefaultSplashAdStorageController
    ): AdStorageController<DefaultSplashAdUnitResult>

    /**
     * The Ttftv family covers banner, inline banner, interstitial and MREC, matching the four
     * Ttftv selectors.
     */
    @Binds
    @Singleton
    @Ttftv.Banner
    fun bindTtftvBannerAdStorageController(
        ttftvBannerAdStorageController: TtftvBannerAdStorageController
    ): AdStorageController<TtftvBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.BannerRtb
    fun bindTtftvBannerRtbAdStorageController(
        ttftvBannerAdStorageController: TtftvBannerAdStorageController
    ): AdStorageController<TtftvBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.InlineBanner
    fun bindTtftvInlineBannerAdStorageController(
        ttftvInlineBannerAdStorageController: TtftvInlineBannerAdStorageController
    ): AdStorageController<TtftvInlineBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.InlineBannerRtb
    fun bindTtftvInlineBannerRtbAdStorageController(
        ttftvInlineBannerAdStorageController: TtftvInlineBannerAdStorageController
    ): AdStorageController<TtftvInlineBannerAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.Interstitial
    fun bindTtftvInterstitialAdStorageController(
        ttftvInterstitialAdStorageController: TtftvInterstitialAdStorageController
    ): AdStorageController<TtftvInterstitialAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.InterstitialRtb
    fun bindTtftvInterstitialRtbAdStorageController(
        ttftvInterstitialAdStorageController: TtftvInterstitialAdStorageController
    ): AdStorageController<TtftvInterstitialAdUnitResult>

    @Binds
    @Singleton
    @Ttftv.Mrec
    fun bindTtftvMrecAdStorageController(
        ttftvMrecAdStorageController: TtftvMrecAdStorageController
    ): AdStorageController<TtftvMrecAdUnitResult>

    /**
     * Last pair. Adding a format means adding both a plain and an Rtb binding here and declaring
     * both qualifiers, because an injection site asking for a key with no binding makes Dagger
     * fail the build.
     */
    @Binds
    @Singleton
    @Ttftv.MrecRtb
    fun bindTtftvMrecRtbAdStorageController(
        ttftvMrecAdStorageController: TtftvMrecAdStorageController
    ): AdStorageController<TtftvMrecAdUnitResult>
}
