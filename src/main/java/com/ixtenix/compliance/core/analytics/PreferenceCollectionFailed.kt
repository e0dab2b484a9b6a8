package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * Debug-only event for a failed collection; the reason goes in param5 and no start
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
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    param5 = reason,
    elapsedTime = millisSinceStarted,
    onDemand = true
)
