/*
 * Qualifiers grouped under Ttftv, one per ad format, some with Rtb twins, for telling same-typed
 * bindings apart. RUNTIME retention also keeps them readable by reflection.
 */
package com.ixtenix.inventory.navidad.di.annotation

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Ttftv {
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Interstitial

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class InterstitialRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Banner

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BannerRtb

    /**
     * InlineBanner and Banner are distinct keys, so a binding under one never satisfies a request
     * for the other.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class InlineBanner

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class InlineBannerRtb

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Rewarded

    /**
     * Rewarded, Native and Splash have no Rtb twin in this group, unlike Default, so an Rtb
     * request for them needs a new nested class first.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Native

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Splash

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Mrec

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MrecRtb
}
