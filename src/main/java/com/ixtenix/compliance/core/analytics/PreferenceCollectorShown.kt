/*
 * Builds the "pref-collector-shown" event: collector id in param1, mode tag in param2, collection
 * id in param3, plus elapsed time and onDemand.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

internal class PreferenceCollectorShown(
    millisSinceStarted: Long,
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
) : ComplianceEvent(
    "compliance",
    "pref-collector-shown",
    param1 = prefCollectorId,
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    elapsedTime = millisSinceStarted,
    onDemand = true
)
