/*
 * Builds the "pref-collector-started" event with collector id, mode tag and collection id, and no
 * elapsed time.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

internal class PreferenceCollectorStarted(
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    prefCollectionId: Long
) : ComplianceEvent(
    "compliance",
    "pref-collector-started",
    param1 = prefCollectorId,
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    onDemand = true
)
