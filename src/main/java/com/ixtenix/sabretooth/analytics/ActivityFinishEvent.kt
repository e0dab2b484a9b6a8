/*
 * Analytics event for an activity finishing; it carries the base and top activity names.
 */
package com.ixtenix.sabretooth.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

class ActivityFinishEvent(baseActivity: String?, topActivity: String?) : AnalyticsEvent(
    "felis-activity",
    "finish",
    param1 = baseActivity,
    param2 = topActivity
)
