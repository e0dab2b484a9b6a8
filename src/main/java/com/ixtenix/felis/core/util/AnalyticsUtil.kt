/*
 * Logs an event only when the config's analytics section lists the event's group as active; a
 * missing section or group list skips it.
 */
package com.ixtenix.felis.core.util

import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.config.Config

suspend fun Analytics.logEventIfActive(config: Config, event: AnalyticsEvent) {
    if (config.getAnalytics()?.activeGroups?.contains(event.groupId) == true) {
        logEvent(event)
    }
}
