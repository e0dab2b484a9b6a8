package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker

// Asks the first tracker of type T; null when the list has none
inline fun <reified T : AnalyticsTracker> List<AnalyticsTracker>.isGroupActive(groupId: String): Boolean? =
    firstOrNull { it is T }?.isGroupActive(groupId)
