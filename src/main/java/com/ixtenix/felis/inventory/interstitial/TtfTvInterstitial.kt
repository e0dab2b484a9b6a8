/*
 * Configures the interstitial full-screen slot on FullScreenInventoryBase. Load and show go to the
 * interstitial calls of the ads API when an activity is present, and the session scene is set to
 * interstitial. Auto-load is always allowed and fires on resume, load failure, show finish and new
 * session. Both delays are the largest of several waits, each built by timeElapsed from a stored
 * timestamp, a configured interstitial delay and one shared current time.
 */
package com.ixtenix.felis.inventory.interstitial

import android.app.Activity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes

internal class TtfTvInterstitial @Inject constructor() : FullScreenInventoryBase(), Interstitial {

    override val autoLoadEventSet = setOf(
        AutoLoadEvent.OnResume, AutoLoadEvent.OnLoadFailed, AutoLoadEvent.OnShowFinish,
        AutoLoadEvent.OnNewSession
    )

    override val defaultInitialWaitDuration: Long = 2L.minutes.inWholeMilliseconds

    override fun O7Ads.load(activity: Activity?, callback: O7AdsLoadCallback): Unit? {
        return activity?.let { o7Ads?.loadTtftvInterstitial(it, callback) }
    }

    override fun Session.setCurrentScene() {
        session.currentScene = Session.Scene.Interstitial
    }

    override fun O7Ads.show(activity: Activity?, callback: O7AdsShowCallback): Unit? {
        return activity?.let { o7Ads?.showTtftvInterstitial(it, callback) }
    }

    /**
     * There is no pause or failure gate here, unlike the rewarded slot; only the events in the set
     * above limit when auto-load runs.
     */
    override val isLegacyAutoLoadAllowed: Boolean
        get() = true

    /**
     * This combines three waits: since the last failed load, since session start and since the
     * last dismiss. Any delay missing from config counts as 0. With waits of -5 s, 20 s and 3 s,
     * the result is 20 s, and the final 0 keeps it from going negative.
     */
    override val loadDelay
        get() = currentTime().let { // Make sure all times are calculated based on the same current time
            maxOf(
                timeElapsed(
                    timeStamp.loadFailed,
                    adsConfig?.interstitial?.loadFailDelay
                        ?: 0,
                    it
                ),
                timeElapsed(
                    session.sessionStartTime,
                    adsConfig?.interstitial?.sessionStartLoadDelay
                        ?: 0,
                    it
                ),
                timeElapsed(
                    timeStamp.dismissed,
                    adsConfig?.interstitial?.nextLoadDelay
                        ?: 0,
                    it
                ), 0
            )
        }

    /**
     * This has the same shape as loadDelay without the load-failure term: only session start and
     * last dismiss, each with its own show delay, clamped at 0.
     */
    override val showDelay
        get() = currentTime().let { // Make sure all times are calculated based on the same current time
            maxOf(
                timeElapsed(
                    session.sessionStartTime,
                    adsConfig?.interstitial?.sessionStartShowDelay
                        ?: 0,
                    it
                ),
                timeElapsed(
                    timeStamp.dismissed,
                    adsConfig?.interstitial?.nextShowDelay
                        ?: 0,
                    it
                ), 0
            )
        }
}
