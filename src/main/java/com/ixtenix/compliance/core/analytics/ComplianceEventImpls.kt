package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import java.io.IOException

/**
 * Every event class in this file family reports under this one group; changing it moves all
 * compliance analytics to a different group.
 */
private const val GROUP_ID = "compliance"

/**
 * Shared by all InvalidStateEvent subclasses; the specific failure is carried in the tag instead.
 */
private const val INVALID_STATE_EVENT = "invalid-state"
private const val STATE_UPDATE_STARTED = "state-update-started"
private const val STATE_UPDATE_COMPLETED = "state-update-completed"
private const val STATE_UPDATE_FAILED = "state-update-failed"
private const val DATA_UPDATE_STARTED = "data-update-started"
private const val DATA_UPDATE_COMPLETED = "data-update-completed"
private const val DATA_UPDATE_FAILED = "data-update-failed"
private const val PREFERENCE_COLLECTION_STARTED = "pref-collection-started"
private const val PREFERENCE_COLLECTION_COMPLETED = "pref-collection-completed"
private const val PREFERENCE_COLLECTION_FAILED = "pref-collection-failed"
private const val PREFERENCE_COLLECTOR_STARTED = "pref-collector-started"
private const val PREFERENCE_COLLECTOR_COMPLETED = "pref-collector-completed"
private const val PREFERENCE_COLLECTOR_SHOWN = "pref-collector-shown"
private const val PREFERENCE_COLLECTOR_FAILED = "pref-collector-failed"

/**
 * Returns null instead of throwing when serialization fails with IOException, so building an event
 * never fails because of its stack trace payload.
 */
internal fun StackTraceObj.toJson(jsonParser: JsonParser): String? {
    return try {
        jsonParser.toJson(StackTraceObj::class.java, this)
    } catch (e: IOException) {
        null
    }
}
