package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Takes the default onDemand and immediate settings of ComplianceEvent.
 */
internal class StateUpdateStarted(
    complianceMode: ComplianceMode,
    stateUpdateId: Long,
    jsonPayload: String
) : ComplianceEvent(
    "compliance",
    "state-update-started",
    param2 = complianceMode.tag,
    param3 = stateUpdateId,
    jsonData = jsonPayload
)
