package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * The stateUpdateId goes into the event id, linking this event to its matching DataUpdateStarted.
 */
class DataUpdateCompleted(
    millisSinceStarted: Long,
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long
) : ComplianceEvent(
    group = GROUP_ID,
    event = DATA_UPDATE_COMPLETED,
    tag = dataType.tag,
    shortDescription = complianceMode.tag,
    id = stateUpdateId,
    milsSinceStartEvent = millisSinceStarted,
)
