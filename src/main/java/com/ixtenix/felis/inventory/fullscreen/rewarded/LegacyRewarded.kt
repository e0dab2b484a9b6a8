/*
 * Configures a rewarded full-screen ad slot on top of FullScreenInventoryBase, which drives
 * loading and showing through the hooks below. Load and show go to the rewarded calls of the ads
 * API, but only when an activity is present. The session scene is marked as rewarded video.
 * Auto-load runs on resume and after a failed load, gated by how the last failure relates to the
 * last pause.
 */
package com.ixtenix.felis.inventory.fullscreen.rewarded

import android.app.Activity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import com.ixtenix.felis.inventory.rewarded.Rewarded
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import java.util.Calendar
import kotlin.time.Duration.Companion.minutes

internal class LegacyRewarded : FullScreenInventoryBase(), Rewarded {

    override val defaultInitialWaitDuration: Long = 5L.minutes.inWholeMilliseconds

    /**
     * Unlike the interstitial slot, this slot does not reload after a show finishes or when a new
     * session starts.
     */
    override val autoLoadEventSet = setOf(AutoLoadEvent.OnResume, AutoLoadEvent.OnLoadFailed)

    /**
     * True when the failure time plus the configured fail delay (or 0 with no config) is later
     * than the pause time; for example, failed at 1000, delay 300 and paused at 1200 gives 100, so
     * it is allowed.
     */
    override val isLegacyAutoLoadAllowed: Boolean
        get() = timeStamp.loadFailed + (adsConfig?.rewarded?.loadFailDelay
            ?: 0) - timeStamp.paused > 0

    /**
     * Returns null without calling the API when the activity or the ads instance is null.
     */
    override fun O7Ads.load(activity: Activity?, callback: O7AdsLoadCallback): Unit? {
        return activity?.let { o7Ads?.loadRewarded(it, callback) }
    }

    override fun O7Ads.show(activity: Activity?, callback: O7AdsShowCallback): Unit? {
        return activity?.let { o7Ads?.showRewarded(it, callback) }
    }

    override fun Session.setCurrentScene() {
        session.currentScene = Session.Scene.RewardedVideo
    }

    /**
     * The wait comes from the last failure time and the configured fail delay, or five minutes
     * with no config, and is clamped to at least 0.
     */
    override val loadDelay
        get() = maxOf(
            timeElapsed(
                timeStamp.loadFailed,
                adsConfig?.rewarded?.loadFailDelay
                    ?: defaultInitialWaitDuration,
                Calendar.getInstance().timeInMillis
            ), 0
        )

    override val showDelay: Long
        get() {
            return 0
        }
}
