package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.api.service.analytics.ComplianceEvent

/**
 * All subclasses are reported as critical and outside the IDFA group, under the shared
 * invalid-state event name.
 */
abstract class InvalidStateEvent(
    eventTag: String,
    shortDescription: String? = null,
    data: String? = null
) : ComplianceEvent(
    group = GROUP_ID,
    event = INVALID_STATE_EVENT,
    tag = eventTag,
    shortDescription = shortDescription,
    data = data,
    isIdfaGroup = false,
    isCritical = true
)
