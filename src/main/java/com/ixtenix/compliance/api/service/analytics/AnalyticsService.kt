/*
 * Defines the single callback through which compliance events are handed to analytics.
 */
package com.ixtenix.compliance.api.service.analytics

interface AnalyticsService {
    fun sendEvent(complianceEvent: ComplianceEvent)
}
