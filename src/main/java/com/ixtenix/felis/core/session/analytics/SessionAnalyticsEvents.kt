/*
 * Defines analytics events for one group. NewSession reports the previous session's length and the
 * days since it. TimeSummary carries a string payload, and its nested data class gives the JSON
 * field names for that payload.
 */
package com.ixtenix.felis.core.session.analytics

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object SessionAnalyticsEvents {
    private const val GID: String = "session-devel"

    /**
     * Both values may be null. The previous session's duration goes into elapsedTime and the day
     * gap into param3, and the event is marked always enabled and immediate.
     */
    class NewSession(
        lastSessionDuration: Long?,
        daysSinceLastSession: Long?,
    ) : AnalyticsEvent(
        groupId = GID,
        eventId = "new-session",
        alwaysEnabled = true,
        immediate = true,
        elapsedTime = lastSessionDuration,
        param3 = daysSinceLastSession,
    )

    class TimeSummary(data: String?) : AnalyticsEvent(
        groupId = GID,
        eventId = "time-summary",
        alwaysEnabled = true,
        immediate = true,
        data = data,
    ) {
        /**
         * Moshi generates an adapter for this class, and each Long is written under the key in its
         * annotation. A JSON string of it can be passed as data to TimeSummary.
         */
        @JsonClass(generateAdapter = true)
        data class TimeSummaryData(
            @Json(name = "session")
            val session: Long,
            @Json(name = "video")
            val video: Long,
            @Json(name = "interstitial")
            val interstitial: Long,
            @Json(name = "gameWall")
            val gameWall: Long,
            @Json(name = "videoGallery")
            val videoGallery: Long,
            @Json(name = "crossPromo")
            val crossPromo: Long,
            @Json(name = "gameplay")
            val gameplay: Long,
        )
    }
}
