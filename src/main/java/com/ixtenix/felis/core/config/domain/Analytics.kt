/*
 * Analytics settings: a batching flag, the groups to report, and an optional reporting id.
 */
package com.ixtenix.felis.core.config.domain

data class Analytics(
    val isEventsBatchingEnabled: Boolean,
    val activeGroups: List<String>,
    val reportingId: String?
)
