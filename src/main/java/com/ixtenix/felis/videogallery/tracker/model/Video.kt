/*
 * Holds playback tracking state for one video. The @Json fields are what VideoJsonAdapter reads
 * and writes: id, duration, secondsWatched, maxPointsSeen and the three event-sent flags. The
 * @Transient fields stay in memory only and come back with their defaults after decoding.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decoding without maxPointsSeen gives a fresh empty set, and a decoded lastPosition is always
 * Long.MAX_VALUE.
 */
@JsonClass(generateAdapter = true)
class Video(
    @Json(name = "id")
    var videoId: String? = null,
    @Json(name = "duration")
    var duration: Long = 0L,
    @Json(name = "secondsWatched")
    var secondsWatched: Long = 0,
    @Json(name = "maxPointsSeen")
    var maxPointsSeen: Set<Int> = mutableSetOf(),
    @Transient
    var lastPosition : Long = Long.MAX_VALUE,
    @Transient
    var playlistId : String? = null,
    @Transient
    var playSource : VideoGalleryTracker.PlaySource = VideoGalleryTracker.PlaySource.PlayButton,
    @Transient
    var previousVideoId : String? = null,
    @Json(name = "playEventSent")
    var playEventSent: Boolean = false,
    @Json(name = "finishEventSent")
    var finishEventSent: Boolean = false,
    @Json(name = "completeEventSent")
    var completeEventSent: Boolean = false,
    @Transient
    var isPlaying : Boolean = false
) {
    /**
     * Includes transient fields, so the text shows more than the JSON holds.
     */
    override fun toString(): String {
        return "Video(id=$videoId, duration=$duration, secondsWatched=$secondsWatched, maxPointsSeen=$maxPointsSeen, lastPosition=$lastPosition, playlistId=$playlistId, playSource=$playSource," +
                "previousVideoId=$previousVideoId, playEventSent=$playEventSent, completeEventSent=$completeEventSent, isPlaying=$isPlaying)"
    }
}
