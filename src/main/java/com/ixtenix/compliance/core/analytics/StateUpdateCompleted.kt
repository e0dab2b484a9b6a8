package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * The state update id is sent in the param3 field; unlike the collection events, this
 * one is not limited to debug.
 */
internal class StateUpdateCompleted(
    millisSinceStarted: Long,
    complianceMode: ComplianceMode,
    stateUpdateId: Long,
    jsonPayload: String
) : ComplianceEvent(
    "compliance",
    "state-update-completed",
    param2 = complianceMode.tag,
    param3 = stateUpdateId,
    jsonData = jsonPayload,
    elapsedTime = millisSinceStarted
)
