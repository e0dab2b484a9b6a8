package com.ixtenix.felis.videogallery.jw.ui.ads

import ads.isInterstitialEnabledOn
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse

/**
 * Loads the gallery's TTFTV MREC for a screen the ad config's MREC list names (ads/AdScreenRules) and shows it in the slot the
 * screen's list binds; never for a paid user.
 */
class MrecAdController(
    private val mediumRectangle: MediumRectangle,
    private val billing: Billing,
) {
    /**
     * Tracked per fragment. loaded holds fragments whose MREC has finished loading; pending holds
     * the slot a fragment asked for before its load finished.
     */
    private val loaded = mutableSetOf<Fragment>()
    private val pending = mutableMapOf<Fragment, ViewGroup>()

    fun loadFor(fragment: Fragment, screen: AdScreen, config: ConfigResponse) {
        if (billing.isPaidUser || !config.adConfig.isInterstitialEnabledOn(screen)) return
        // A slot requested before the load finished is filled as soon as the load completes.
        mediumRectangle.load(onLoad = {
            loaded += fragment
            pending.remove(fragment)?.let { mediumRectangle.show(it) }
        })
    }

    /** Shows the MREC in the slot now if it is loaded, else as soon as it loads. */
    fun showIn(fragment: Fragment, screen: AdScreen, container: ViewGroup) {
        if (billing.isPaidUser) return
        // Calling showIn again before the load finishes replaces the waiting slot.
        if (fragment in loaded) mediumRectangle.show(container) else pending[fragment] = container
    }

    fun closeFor(fragment: Fragment) {
        pending.remove(fragment)
        // Closes only when a load completed for this fragment.
        if (loaded.remove(fragment)) mediumRectangle.close()
    }
}
