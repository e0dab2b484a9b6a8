package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent
import com.ixtenix.compliance.core.collector.Initiator

/**
 * Debug-only event for the start of a collection; the initiator tag goes in param5
 * and the JSON payload in jsonData.
 */
internal class PreferenceCollectionStarted(
    complianceMode: ComplianceMode,
    prefCollectionId: Long,
    initiator: Initiator,
    jsonPayload: String
) : ComplianceEvent(
    "compliance",
    "pref-collection-started",
    param2 = complianceMode.tag,
    param3 = prefCollectionId,
    param5 = initiator.tag,
    jsonData = jsonPayload,
    onDemand = true
)
