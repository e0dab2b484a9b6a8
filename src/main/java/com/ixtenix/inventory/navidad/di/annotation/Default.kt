/*
 * Qualifiers keyed by ad format, each paired with an Rtb twin, so the graph can hold several
 * bindings of one type such as AdStorageController. NavidadComponent puts Interstitial, Banner,
 * Rewarded, Native and Splash on its storage getters.
 */
package com.ixtenix.inventory.navidad.di.annotation

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Default {
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Interstitial

    /**
     * Each Rtb class is a separate key, so a binding under InterstitialRtb never satisfies a
     * request for Interstitial.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class InterstitialRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Banner

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BannerRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Rewarded

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RewardedRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Native

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NativeRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Splash

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SplashRtb
}
