/*
 * Checks how an AdsConfig decides ads per screen: banners by the screens it names, and
 * interstitials by from/to screen pairs, where "*" as the target matches any screen and a null
 * config or null interstitial data allows nothing.
 */
package com.ixtenix.felis.videogallery.jw.ui.ads

import ads.isBannerEnabledOn
import ads.isInterstitialTransition
import com.ixtenix.felis.videogallery.jw.domain.AdPositionData
import com.ixtenix.felis.videogallery.jw.domain.AdsConfig
import com.ixtenix.felis.videogallery.jw.domain.InterstitialData
import com.ixtenix.felis.videogallery.jw.domain.InterstitialTransitionData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdScreenRulesTest {
    /**
     * Banners are listed for "showcase" and "player" only, so Playlist, which has only an mrec
     * entry, gets no banner.
     */
    private val config = AdsConfig(
        interstitial = InterstitialData(0, listOf(InterstitialTransitionData("player", "*"), InterstitialTransitionData("showcase", "playlist"))),
        banner = AdPositionData(setOf("showcase", "player")),
        mrec = AdPositionData(setOf("playlist")),
    )

    @Test
    fun bannerOnListedScreensAndInterstitialOnListedOrWildcardTransitions() {
        assertTrue(config.isBannerEnabledOn(AdScreen.ShowCase))
        assertFalse(config.isBannerEnabledOn(AdScreen.Playlist))
        assertFalse(null.isBannerEnabledOn(AdScreen.ShowCase))

        // Player to Game passes through the "*" entry, while ShowCase to Player fails because
        // "showcase" lists only "playlist" as its target.
        assertTrue(config.isInterstitialTransition(AdScreen.Player, AdScreen.Game))
        assertTrue(config.isInterstitialTransition(AdScreen.ShowCase, AdScreen.Playlist))
        assertFalse(config.isInterstitialTransition(AdScreen.ShowCase, AdScreen.Player))
        assertFalse(config.copy(interstitial = null).isInterstitialTransition(AdScreen.Player, AdScreen.Game))
    }
}
