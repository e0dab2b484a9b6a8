/*
 * Bridges compliance events into the app's analytics pipeline by copying each ComplianceEvent
 * field by field into an AnalyticsEvent and passing it to Analytics.logEvent. On-demand events are
 * gated on whether their group is active. Other events skip that check and are marked
 * alwaysEnabled.
 */
package com.ixtenix.felis.core.compliance

import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.analytics.ComplianceEvent
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import javax.inject.Inject

class AnalyticsCompliance @Inject constructor(
    private val analytics: Analytics,
) : AnalyticsService {

    override fun sendEvent(complianceEvent: ComplianceEvent) {
        // Only on-demand events query the group state. For example, an event with onDemand = false
        // yields true here without consulting analytics.
        val isGroupActive = if (complianceEvent.onDemand) {
            analytics.isGroupActive(complianceEvent.groupId)
        } else {
            true
        }
        // The event is logged only when this is exactly true. Otherwise it is dropped silently,
        // with no error reported.
        if (isGroupActive == true) {
            // Events that are not on demand are always enabled.
            analytics.logEvent(
                AnalyticsEvent(
                    groupId = complianceEvent.groupId,
                    eventId = complianceEvent.eventId,
                    elapsedTime = complianceEvent.elapsedTime,
                    alwaysEnabled = !complianceEvent.onDemand,
                    data = complianceEvent.jsonData,
                    param1 = complianceEvent.param1,
                    param2 = complianceEvent.param2,
                    param3 = complianceEvent.param3,
                    param4 = complianceEvent.param4,
                    param5 = complianceEvent.param5,
                    immediate = complianceEvent.immediate
                )
            )
        }
    }
}
