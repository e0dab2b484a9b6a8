/*
 * Completion event for a preference collection: no param1, mode tag as param2, collection id as
 * param3, the caller's JSON payload as jsonData, sent immediately and not on demand.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

class PreferenceCollectionCompleted(
    millisSinceStarted: Long,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    jsonPayload: String
) : ComplianceEvent(
    groupId = GROUP_ID,
    eventId = PREFERENCE_COLLECTION_COMPLETED,
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    jsonData = jsonPayload,
    elapsedTime = millisSinceStarted,
    onDemand = false,
    immediate = true
)
