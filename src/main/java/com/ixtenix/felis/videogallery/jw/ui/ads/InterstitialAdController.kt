package com.ixtenix.felis.videogallery.jw.ui.ads

import ads.isInterstitialTransition
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the gallery's TTFTV interstitial on the screen transitions the ad config lists, after the
 * config's initial silence; and the between-sessions interstitial when the gallery is entered from
 * the game. Never for a paid user.
 */
internal class InterstitialAdController(
    private val scope: CoroutineScope,
    private val interstitial: Interstitial,
    private val billing: Billing,
    private val repository: JwVideoGalleryRepository,
) {
    /**
     * Stays 0 until the gallery is entered by a free user. With 0 the silence check always passes.
     */
    private var enteredAt = 0L
    private var from = AdScreen.Game
    private var to = AdScreen.Game

    /** Remembers the transition a navigation makes, for the screen that opens next. */
    fun trackNavigation(from: AdScreen, to: AdScreen) = setScreens(from, to)

    fun setScreens(from: AdScreen, to: AdScreen) {
        this.from = from
        this.to = to
    }

    fun showFelisBetweenSessionsInterstitial() {
        if (billing.isPaidUser) return
        // Starts the initial-silence window for the screen-left interstitials.
        enteredAt = System.currentTimeMillis()
        interstitial.load(onLoad = { interstitial.show() })
    }

    fun showVideoGalleryScreenLeftInterstitial(from: AdScreen, to: AdScreen) {
        if (billing.isPaidUser) return
        setScreens(from, to)
        // Launched because reading the config suspends. The check uses the from and to captured
        // here, not the fields.
        scope.launch {
            // cacheOnly keeps the check off the network. Any failure is treated as having no
            // config.
            val adConfig = runCatching { repository.getConfig(cacheOnly = true).adConfig }.getOrNull()
            // For example, initialSilenceSeconds = 30 gives 30000 ms. A missing config or a
            // missing field means no silence.
            val silenceMillis = (adConfig?.interstitial?.initialSilenceSeconds ?: 0) * 1000L
            if (System.currentTimeMillis() - enteredAt < silenceMillis) return@launch
            if (adConfig.isInterstitialTransition(from, to)) {
                interstitial.load(onLoad = { interstitial.show() })
            }
        }
    }
}
