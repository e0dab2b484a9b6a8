package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker

/**
 * [Analytics] whose trackers are set with [setTrackers].
 */
interface TrackerListAnalytics: Analytics {

    /**
     * Replaces the trackers this instance reports to.
     */
    fun setTrackers(trackerList: List<AnalyticsTracker>)
}
