/*
 * Same fields as the completed event, plus the network failure reason as param5; param4 is not set
 * here.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

class DataUpdateFailed(
    millisSinceStarted: Long,
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long,
    networkFailure: NetworkFailure
) : ComplianceEvent(
    groupId = GROUP_ID,
    eventId = DATA_UPDATE_FAILED,
    param1 = dataType.tag,
    param2 = complianceMode.tag,
    param3 = stateUpdateId,
    param5 = networkFailure.reason,
    elapsedTime = millisSinceStarted
)
