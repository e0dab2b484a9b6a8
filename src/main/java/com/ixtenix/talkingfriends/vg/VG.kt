package com.ixtenix.talkingfriends.vg

import android.app.Activity
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents

/**
 * The game's video gallery button: reports each time the game shows it.
 */
class VG(activity: Activity) {

    /**
     * Logs one analytics event per call, so call it once for each time the button is shown.
     */
    fun reportVGButtonImpression() {
        FelisCore.analytics.logEvent(AnalyticsEvent(VideoGalleryEvents.EventCategories.VG, "button-impression"))
    }
}
