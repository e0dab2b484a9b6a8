package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.Json

/**
 * @property immediate
 * mean that this particular event should be sent immediately to backend
 */
data class O7AnalyticsEventUpdate(
    @Json(name = "seqNum") @get:JvmName("getSeqNum") val sequenceNumber: Int,
    @Json(name = "immediate") @get:JvmName("isImmediate") val immediate: Boolean = true,
)
