/*
 * Event for a finished data update: data type tag as param1, mode tag as param2 (null if
 * unprotected), stateUpdateId as param3, elapsed milliseconds.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

class DataUpdateCompleted(
    millisSinceStarted: Long,
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long
) : ComplianceEvent(
    groupId = GROUP_ID,
    eventId = DATA_UPDATE_COMPLETED,
    param1 = dataType.tag,
    param2 = complianceMode.tag,
    param3 = stateUpdateId,
    elapsedTime = millisSinceStarted,
)
