package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Debug-only event for a failed collection; the reason goes in additionalInformation and no start
 * time is included.
 */
internal class PreferenceCollectionFailed(
    millisSinceStarted: Long,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    reason: String
) : ComplianceEvent(
    "compliance",
    "pref-collection-failed",
    classification = complianceMode.tag,
    prefCollectionId = prefCollectionId,
    additionalInformation = reason,
    timeSinceStarted = millisSinceStarted,
    includeStartTime = false,
    onlyInDebug = true
)
