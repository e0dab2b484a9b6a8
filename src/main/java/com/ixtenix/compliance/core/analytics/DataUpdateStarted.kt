package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Carries no elapsed time; the completed and failed events report milliseconds since this start.
 */
class DataUpdateStarted(
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long
) : ComplianceEvent(
    group = GROUP_ID,
    event = DATA_UPDATE_STARTED,
    tag = dataType.tag,
    shortDescription = complianceMode.tag,
    id = stateUpdateId
)
