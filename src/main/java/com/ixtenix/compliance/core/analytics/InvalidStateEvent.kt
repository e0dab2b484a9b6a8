/*
 * Base for error events: each subclass picks the param1 tag, and all share the invalid-state id
 * and are sent with onDemand false and immediate true.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

abstract class InvalidStateEvent(
    eventTag: String,
    shortDescription: String? = null,
    data: String? = null
) : ComplianceEvent(
    groupId = GROUP_ID,
    eventId = INVALID_STATE_EVENT,
    param1 = eventTag,
    param2 = shortDescription,
    jsonData = data,
    onDemand = false,
    immediate = true
)
