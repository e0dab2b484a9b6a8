package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Debug-only event for a failed collector; reason may be null.
 */
internal class PreferenceCollectorFailed(
    millisSinceStarted: Long,
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    reason: String?
) : ComplianceEvent(
    "compliance",
    "pref-collector-failed",
    prefCollectorId = prefCollectorId,
    classification = complianceMode.tag,
    prefCollectionId = prefCollectionId,
    additionalInformation = reason,
    timeSinceStarted = millisSinceStarted,
    includeStartTime = false,
    onlyInDebug = true
)
