package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * The network failure reason goes in param5; the id is sent in param3.
 */
internal class StateUpdateFailed(
    millisSinceStarted: Long,
    complianceMode: ComplianceMode,
    stateUpdateId: Long,
    networkFailure: NetworkFailure
) : ComplianceEvent(
    "compliance",
    "state-update-failed",
    param2 = complianceMode.tag,
    param3 = stateUpdateId,
    param5 = networkFailure.reason,
    elapsedTime = millisSinceStarted
)
