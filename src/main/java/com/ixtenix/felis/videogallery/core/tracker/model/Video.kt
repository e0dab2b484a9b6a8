package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data representing in-memory video session data for tracking purposes.
 *
 * @property id video ID from source
 * @property duration video total duration
 * @property secondsWatched total seconds watched
 * @property maxPointsSeen progress points seen on this video
 * @property lastPosition latest playback position
 * @property playlistId ID of the playlist the video was played from
 * @property playSource where playback of the video was started from
 * @property previousVideoId ID of the previously played video
 * @property playEventSent whether the play event was sent
 * @property finishEventSent whether the finish event was sent
 * @property completeEventSent whether the complete event was sent
 * @property isPlaying is currently playing?
 */
@JsonClass(generateAdapter = true)
class Video(
    @Json(name = "id") var id: String? = null,
    @Json(name = "duration") var duration: Long = 0,
    @Json(name = "secondsWatched") var secondsWatched: Long = 0,
    @Json(name = "maxPointsSeen") var maxPointsSeen: MutableSet<@JvmSuppressWildcards Int> = mutableSetOf(),

    @Transient var lastPosition: Long = Long.MAX_VALUE,
    @Transient var playlistId: String? = null,

    @Transient var playSource: VideoGalleryTracker.PlaySource = VideoGalleryTracker.PlaySource.PlayButton,
    @Transient var previousVideoId: String? = null,

    @Json(name = "playEventSent") var playEventSent: Boolean = false,
    @Json(name = "finishEventSent") var finishEventSent: Boolean = false,
    @Json(name = "completeEventSent") var completeEventSent: Boolean = false,
    @Transient var isPlaying: Boolean = false,
) {
    /**
     * finishEventSent is left out of this string.
     */
    override fun toString(): String {
        return "Video(id=$id, duration=$duration, secondsWatched=$secondsWatched, maxPointsSeen=$maxPointsSeen, lastPosition=$lastPosition, playlistId=$playlistId, playSource=$playSource,previousVideoId=$previousVideoId, playEventSent=$playEventSent, completeEventSent=$completeEventSent, isPlaying=$isPlaying)"
    }
}
