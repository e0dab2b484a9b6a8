/*
 * Decides from an optional ads config whether a banner or interstitial may appear on a screen or
 * on a screen-to-screen transition. A null config, or a missing section or list inside it, makes
 * every check return false.
 */
package ads

import com.ixtenix.felis.videogallery.jw.domain.AdsConfig
import com.ixtenix.felis.videogallery.jw.domain.InterstitialTransitionData
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen

// Wildcard that matches any screen in a transition
private const val ANY = "*"

internal fun AdsConfig?.isBannerEnabledOn(screen: AdScreen): Boolean {
    return this?.banner?.showOnScreens?.contains(screen.value) == true
}

internal fun AdsConfig?.isInterstitialTransition(from: AdScreen, to: AdScreen): Boolean {
    val adsConfig = this ?: return false
    // Create entries for each possible combination of (from, to) transitions.
    val anyAny = InterstitialTransitionData(from = ANY, to = ANY)
    // A configured transition matches when it equals the exact pair or uses the wildcard on either
    // or both sides, so (*, to.value) matches a move into that screen from anywhere.
    val anyTo = InterstitialTransitionData(from = ANY, to = to.value)
    val fromAny = InterstitialTransitionData(from = from.value, to = ANY)
    val fromTo = InterstitialTransitionData(from = from.value, to = to.value)
    // A null transitions list counts as no match.
    return adsConfig.interstitial?.transitions
        ?.firstOrNull { it == anyTo || it == fromAny || it == fromTo || it == anyAny } != null
}

internal fun AdsConfig?.isInterstitialEnabledOn(screen: AdScreen): Boolean {
    return this?.mrec?.showOnScreens?.contains(screen.value) == true
}
