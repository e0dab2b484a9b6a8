package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Unlike the completed event, this one also carries the network failure reason as the cause.
 */
class DataUpdateFailed(
    millisSinceStarted: Long,
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long,
    networkFailure: NetworkFailure
) : ComplianceEvent(
    group = GROUP_ID,
    event = DATA_UPDATE_FAILED,
    tag = dataType.tag,
    shortDescription = complianceMode.tag,
    id = stateUpdateId,
    cause = networkFailure.reason,
    milsSinceStartEvent = millisSinceStarted
)
