/*
 * Analytics event for billing developer errors, filed under the iap category with the trigger as
 * first parameter and the debug message as data.
 */
package com.ixtenix.felis.billing.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent

private const val CATEGORY = "iap"
private const val EVENT_TYPE = "developer-error"

internal class DeveloperErrorEvent(trigger: String, data: String) :
    AnalyticsEvent(CATEGORY, EVENT_TYPE, param1 = trigger, data = data)
