/*
 * Declares the analytics operations: logging events as objects or JSON, group checks, and
 * immediate sending.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

interface Analytics {

    fun logEvent(event: AnalyticsEvent)

    fun logEvent(eventJson: String)

    fun isGroupActive(groupId: String): Boolean?

    fun sendEventsImmediate()
}
