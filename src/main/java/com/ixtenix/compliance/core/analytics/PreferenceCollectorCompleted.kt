package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Debug-only event for a finished collector; a null collectorSubjectPreferences leaves eventData
 * null.
 */
internal class PreferenceCollectorCompleted(
    millisSinceStarted: Long,
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    completedReason: PreferenceCollectorCompletedReason,
    collectorSubjectPreferences: String?
) : ComplianceEvent(
    "compliance",
    "pref-collector-completed",
    prefCollectorId = prefCollectorId,
    classification = complianceMode.tag,
    prefCollectionId = prefCollectionId,
    additionalInformation = completedReason.tag,
    eventData = collectorSubjectPreferences,
    timeSinceStarted = millisSinceStarted,
    includeStartTime = false,
    onlyInDebug = true
)
