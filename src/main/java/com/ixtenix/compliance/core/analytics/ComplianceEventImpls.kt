/*
 * Holds the group id and event id strings that the event classes in this package pass to
 * ComplianceEvent, plus a helper that turns a StackTraceObj into JSON for an event's jsonData. An
 * IOException from the parser yields null instead of propagating out of event construction.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.JsonParser
import java.io.IOException

/**
 * Sent as groupId by every event class in this package.
 */
internal const val GROUP_ID = "compliance"

/**
 * All InvalidStateEvent subclasses share this id and differ only by their param1 tag.
 */
internal const val INVALID_STATE_EVENT = "invalid-state"
internal const val STATE_UPDATE_STARTED = "state-update-started"
internal const val STATE_UPDATE_COMPLETED = "state-update-completed"
internal const val STATE_UPDATE_FAILED = "state-update-failed"
internal const val DATA_UPDATE_STARTED = "data-update-started"
internal const val DATA_UPDATE_COMPLETED = "data-update-completed"
internal const val DATA_UPDATE_FAILED = "data-update-failed"
internal const val PREFERENCE_COLLECTION_STARTED = "pref-collection-started"
internal const val PREFERENCE_COLLECTION_COMPLETED = "pref-collection-completed"
internal const val PREFERENCE_COLLECTION_FAILED = "pref-collection-failed"
internal const val PREFERENCE_COLLECTOR_STARTED = "pref-collector-started"
internal const val PREFERENCE_COLLECTOR_COMPLETED = "pref-collector-completed"
internal const val PREFERENCE_COLLECTOR_SHOWN = "pref-collector-shown"
internal const val PREFERENCE_COLLECTOR_FAILED = "pref-collector-failed"

/**
 * Returns null when the parser throws IOException, so the event is built with no jsonData rather
 * than failing.
 */
internal fun StackTraceObj.toJson(jsonParser: JsonParser): String? {
    return try {
        jsonParser.toJson(StackTraceObj::class.java, this)
    } catch (e: IOException) {
        null
    }
}
