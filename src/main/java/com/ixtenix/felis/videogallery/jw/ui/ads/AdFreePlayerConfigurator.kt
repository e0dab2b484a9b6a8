package com.ixtenix.felis.videogallery.jw.ui.ads

import com.ixtenix.felis.billing.api.Billing
import com.longtailvideo.jwplayer.configuration.PlayerConfig

/** Drops the player's ad schedule for a paid user. */
class AdFreePlayerConfigurator(private val billing: Billing) {
    fun applyAdFreeConfig(config: PlayerConfig) {
        if (billing.isPaidUser) {
            // With advertising null, the config has no ad schedule. Free users keep their config
            // unchanged.
            config.advertising = null
        }
    }
}
