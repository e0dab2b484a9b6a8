package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Debug-only event for a finished collector; a null collectorSubjectPreferences leaves jsonData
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
    param1 = prefCollectorId,
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    param5 = completedReason.tag,
    jsonData = collectorSubjectPreferences,
    elapsedTime = millisSinceStarted,
    onDemand = true
)
