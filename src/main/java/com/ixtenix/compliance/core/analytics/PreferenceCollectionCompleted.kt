package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * The payload is passed through as data unchanged; marked critical and kept outside the IDFA
 * group.
 */
class PreferenceCollectionCompleted(
    millisSinceStarted: Long,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    jsonPayload: String
) : ComplianceEvent(
    group = GROUP_ID,
    event = PREFERENCE_COLLECTION_COMPLETED,
    shortDescription = complianceMode.tag,
    id = prefCollectionId,
    data = jsonPayload,
    milsSinceStartEvent = millisSinceStarted,
    isIdfaGroup = false,
    isCritical = true
)
