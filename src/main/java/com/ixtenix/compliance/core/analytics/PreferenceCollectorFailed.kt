/*
 * Builds the "pref-collector-failed" event: collector id in param1, mode tag in param2, collection
 * id in param3, an optional reason in param5, plus elapsed time.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

internal class PreferenceCollectorFailed(
    millisSinceStarted: Long,
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    reason: String?
) : ComplianceEvent(
    "compliance",
    "pref-collector-failed",
    param1 = prefCollectorId,
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    param5 = reason,
    elapsedTime = millisSinceStarted,
    onDemand = true
)
