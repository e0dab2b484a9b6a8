package com.ixtenix.felis.videogallery.jw.ui.ads

import ads.isBannerEnabledOn
import android.widget.FrameLayout
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse

/**
 * Shows the gallery's TTFTV banner on the screens the ad config lists; never for a paid user.
 */
class BannerAdController(
    private val banner: Banner,
    private val billing: Billing,
) {
    /**
     * The config from the last showBanner call, which showIfConfigured reuses. While it is null,
     * showIfConfigured does nothing.
     */
    private var config: ConfigResponse? = null

    /** Shows the banner again when the screen starts, with the config the screen last got. */
    fun showIfConfigured(screen: AdScreen, container: FrameLayout) {
        config?.let { showBanner(screen, it, container) }
    }

    fun showBanner(screen: AdScreen, config: ConfigResponse, container: FrameLayout) {
        // Stored even when the banner stays hidden, so the next screen start uses the newest
        // config.
        this.config = config
        if (billing.isPaidUser || !config.adConfig.isBannerEnabledOn(screen)) {
            hideBanner(container)
            return
        }
        banner.show(container)
    }

    fun hideBanner(container: FrameLayout) {
        banner.hide()
    }
}
