/*
 * Start event for a data update, with data type, mode tag and stateUpdateId as param1 to param3
 * and no elapsed time.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

class DataUpdateStarted(
    dataType: DataType,
    complianceMode: ComplianceMode,
    stateUpdateId: Long
) : ComplianceEvent(
    groupId = GROUP_ID,
    eventId = DATA_UPDATE_STARTED,
    param1 = dataType.tag,
    param2 = complianceMode.tag,
    param3 = stateUpdateId
)
