package com.ixtenix.felis.core.analytics.tracker

import com.ixtenix.felis.base.loader.Loadable
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

/**
 * An interface for Analytics Tracker interface implementations.
 */
interface AnalyticsTracker : Loadable {
    /**
     * Client calls this method to log an event in the implemented tracker.
     */
    fun logEvent(event: AnalyticsEvent)

    /**
     * Client calls this method if the events are to be sent in real time.
     */
    fun sendImmediate()

    /**
     * Client uses this method to check if the group is active
     */
    fun isGroupActive(groupId: String): Boolean
}
