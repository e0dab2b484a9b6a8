/*
 * Interstitial built on FullScreenInventoryBase that supplies timing rules and the O7Ads load and
 * show calls. Auto-loading is triggered on resume and after a failed load, and is gated by the
 * time since the last load failure measured against loadFailDelay.
 */
package com.ixtenix.felis.inventory.fullscreen.interstitial

import android.app.Activity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.inventory.api.O7Ads
import com.ixtenix.inventory.api.O7AdsLoadCallback
import com.ixtenix.inventory.api.O7AdsShowCallback
import kotlin.math.max

internal class LegacyInterstitial : FullScreenInventoryBase(), Interstitial {

    // 5 minutes
    override val defaultInitialWaitDuration: Long = 300000L

    override val isLegacyAutoLoadAllowed: Boolean
        get() {
            val loadFailed = timeStamp.loadFailed
            val delay = adsConfig?.interstitial?.loadFailDelay ?: 0L

            // A missing config or interstitial section gives a delay of 0, and auto-load is
            // allowed only when timeElapsed is positive.
            return timeElapsed(loadFailed, delay, currentTime()) > 0L
        }

    override val autoLoadEventSet: Set<FullScreenInventoryBase.AutoLoadEvent> = setOf(
        FullScreenInventoryBase.AutoLoadEvent.OnResume,
        FullScreenInventoryBase.AutoLoadEvent.OnLoadFailed
    )

    override val loadDelay: Long
        get() {
            val loadFailed = timeStamp.loadFailed
            val delay = adsConfig?.interstitial?.loadFailDelay ?: 0L
            // Negative results clamp to 0, so -500 becomes 0 while 2000 stays 2000.
            return max(timeElapsed(loadFailed, delay, currentTime()), 0L)
        }

    override val showDelay: Long
        get() = 0L

    /**
     * A null activity or a null o7Ads property returns null without loading, because the call goes
     * through o7Ads and not the receiver.
     */
    override fun O7Ads.load(activity: Activity?, callback: O7AdsLoadCallback): Unit? =
        activity?.let { o7Ads?.loadInterstitial(it, callback) }

    override fun O7Ads.show(activity: Activity?, callback: O7AdsShowCallback): Unit? =
        activity?.let { o7Ads?.showInterstitial(activity, callback) }

    override fun Session.setCurrentScene() {
        session.currentScene = Session.Scene.Interstitial
    }
}
