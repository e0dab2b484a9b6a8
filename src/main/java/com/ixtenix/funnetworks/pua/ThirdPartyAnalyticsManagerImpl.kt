/*
 * Fans analytics events out to every injected tracker and starts each one once the compliance
 * checker allows its vendor. Lifecycle callbacks drive setup: creation tries initialisation and
 * then subscribes to compliance updates, and destruction unsubscribes. State updates only start
 * idle trackers, while preference changes also refresh running ones. Rewarded video views are
 * counted in shared preferences to emit milestone events.
 */
package com.ixtenix.funnetworks.pua

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.funnetworks.ads.AdvertisingIdUtils

import java.util.Locale

import javax.inject.Inject

class ThirdPartyAnalyticsManagerImpl @Inject constructor(
  private val context: Context,
  lifecycleOwner: LifecycleOwner,
  private val trackers: List<ThirdPartyAnalyticsTracker>
) : ThirdPartyAnalyticsManager, ComplianceListener, LifecycleObserver {

  init {
    // Registering here wires up the ON_CREATE and ON_DESTROY callbacks below; an owner already
    // past CREATED replays ON_CREATE on registration.
    lifecycleOwner.lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  private fun onCreate() {
    tryInitTrackers()
    FelisCore.compliance.addListener(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private fun onDestroy() {
    FelisCore.compliance.removeListener(this)
  }

  override fun onStateUpdated() {
    tryInitTrackers()
  }

  override fun onPreferenceCollectionReady() {}

  override fun onPreferenceCollectionCompleted() {}

  override fun onPreferencesChanged(changedPreferences: List<Preference>) {
    updateOrInitTrackers()
  }

  override fun trackEvent(eventName: String, eventValues: Map<String, Any?>?) {
    trackers.forEach { it.trackEvent(eventName, eventValues) }
  }

  override fun trackRewardedVideoEvent() {
    trackEvent(EVENT_REWARDED_VIDEO_VIEW, mapOf("af_quantity" to "1"))

    context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).run {
      // A missing key reads as 0, so the first view stores 1, and the count persists across
      // sessions.
      val count = getInt(VIDEO_COUNT_KEY, 0) + 1
      edit().putInt(VIDEO_COUNT_KEY, count).apply()

      // For count 10 the name becomes rewarded_video_10_views, sent with no values; counts past 25
      // add no milestone.
      if (count == 5 || count == 10 || count == 15 || count == 25) {
        val eventName = String.format(Locale.ENGLISH, EVENT_REWARDED_VIDEO_VIEW_COUNT, count)
        trackEvent(eventName, null)
      }
    }
  }

  private fun canInitTracker(id: String): Boolean {
    return FelisCore.compliance.checker.isVendorInitialisationAllowed(id).value
  }

  /**
   * Shares this instance's monitor with updateOrInitTrackers, so the two passes never run at once.
   */
  @Synchronized
  private fun tryInitTrackers() {
    AdvertisingIdUtils.requireIsLimitAdTrackingEnabled {
      trackers.forEach { tracker ->
        if (!tracker.isInitialized) {
          // for the first time
          if (canInitTracker(tracker.trackerId)) {
            tracker.initTracking()
          }
        }
      }
    }
  }

  @Synchronized
  private fun updateOrInitTrackers() {
    AdvertisingIdUtils.requireIsLimitAdTrackingEnabled {
      trackers.forEach { tracker ->
        if (tracker.isInitialized) {
          tracker.updateTracking()
        } else if (canInitTracker(tracker.trackerId)) {
          // for the first time
          tracker.initTracking()
        }
      }
    }
  }

  companion object {

    private const val SHARED_PREF_NAME = "AppsFlyerPref"
    private const val VIDEO_COUNT_KEY = "videoCount"

    private const val EVENT_REWARDED_VIDEO_VIEW = "rewarded_video_view"
    private const val EVENT_REWARDED_VIDEO_VIEW_COUNT = "rewarded_video_%d_views"
  }
}
