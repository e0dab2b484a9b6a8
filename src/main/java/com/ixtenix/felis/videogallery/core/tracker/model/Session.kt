/*
 * Tracking record for a viewing session: source and url strings, a set of unique video strings, a
 * completed-video count and the total play time. All of them default to empty or zero, and the set
 * keeps insertion order. TrackerPreferences stores it as JSON under the Session key.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Session(
    @Json(name = "source")
    var source: String? = null,

    @Json(name = "url")
    var url: String? = null,

    @Json(name = "uniqueVideos")
    var uniqueVideos: Set<String> = linkedSetOf(),

    @Json(name = "completedVideos")
    var completedVideos: Long = 0L,

    @Json(name = "totalPlayTime")
    var totalPlayTime: Long = 0L
) : Tracker() {

    /**
     * url is not included in this text.
     */
    override fun toString(): String {
        return "Session(" +
                "${super.toString()}, " +
                "source=$source, " +
                "uniqueVideos=$uniqueVideos, " +
                "completedVideos=$completedVideos, " +
                "totalPlayTime=$totalPlayTime" +
                ")"
    }
}
