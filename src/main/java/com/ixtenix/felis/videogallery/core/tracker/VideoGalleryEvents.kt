/*
 * Defines the video gallery's analytics events as subclasses of AnalyticsEvent. Each class fixes a
 * group id from EventCategories and an event id string, then hands its constructor arguments to
 * the parent by name. Callers build one instance per occurrence, and the classes keep no state of
 * their own beyond what the parent receives. Play, Finish and Error also take an optional data
 * string, and each nests a Moshi-annotated data class describing a JSON payload.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Analytics events for the video gallery; each class maps its own arguments onto the shared
 * AnalyticsEvent fields, so the same field carries different meanings per event: source in
 * param1, action in param2, value1/value2 in param3/param4, playlist in param5 and the gallery
 * sequence number in elapsedTime.
 */
object VideoGalleryEvents {

    /**
     * Group ids split events into four buckets: gallery lifecycle (enter, exit, screen-open),
     * video playback (play, complete, finish), ad playback (impression, click) and ad diagnostics
     * (skip, error).
     */
    object EventCategories {
        const val VG = "vg"
        const val VIDEO = "vg-video"
        const val AD = "vg-ad"
        const val AD_INFO = "vg-ad-info"
    }

    /**
     * The source may be null, and the entered url goes into param2.
     */
    class EnterEvent(
        source: String?,
        url: String,
        vgSequenceNumber: Long
    ) : AnalyticsEvent(
        groupId = EventCategories.VG,
        eventId = "enter",
        param1 = source,
        param2 = url,
        elapsedTime = vgSequenceNumber
    )

    /**
     * The two durations take the numeric slots, with time in the gallery in param3 and play time
     * in param4. The unique and completed video values travel as strings in param1 and param2.
     */
    class ExitEvent(
        totalTimeInVGInMs: Long,
        uniqueVideos: String,
        completedVideos: String,
        vgSequenceNumber: Long,
        totalPlayTime: Long
    ) : AnalyticsEvent(
        groupId = EventCategories.VG,
        eventId = "exit",
        param3 = totalTimeInVGInMs,
        param4 = totalPlayTime,
        param1 = uniqueVideos,
        param2 = completedVideos,
        elapsedTime = vgSequenceNumber
    )

    /**
     * The previous screen and its time are both nullable, so an open with no earlier screen can
     * pass null for each.
     */
    class ScreenOpenEvent(
        previousVGScreenTime: Long?,
        previousVGScreen: String?,
        currentVGScreen: String,
        vgSequenceNumber: Long
    ) : AnalyticsEvent(
        groupId = EventCategories.VG,
        eventId = "screen-open",
        param3 = previousVGScreenTime,
        param1 = previousVGScreen,
        param2 = currentVGScreen,
        elapsedTime = vgSequenceNumber
    )

    /**
     * The data string is optional and is passed through unchanged. PlayData gives the JSON shape
     * of that payload, which has one previousVideoId field.
     */
    class Play(
        source: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.VIDEO,
        eventId = "play",
        data = data,
        param1 = source,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    ) {

        @JsonClass(generateAdapter = true)
        internal data class PlayData(
            @Json(name = "previousVideoId") val previousVideoId: String
        )
    }

    /**
     * Only the duration, video id, sequence number and playlist are set here; param1 stays empty,
     * unlike in Play.
     */
    class CompleteEvent(
        videoDuration: Long,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.VIDEO,
        eventId = "complete",
        param3 = videoDuration,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    )

    /**
     * The completed string goes into param5, the slot other video events use for the playlist id.
     * Consumers must therefore read param5 according to the event id.
     */
    class Finish(
        totalVideoPlayTime: Long,
        endReason: String,
        videoId: String,
        vgSequenceNumber: Long,
        videoDuration: Long,
        completed: String,
        data: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.VIDEO,
        eventId = "finish",
        param3 = totalVideoPlayTime,
        param4 = videoDuration,
        data = data,
        param1 = endReason,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = completed
    ) {

        @JsonClass(generateAdapter = true)
        internal data class FinishData(
            @Json(name = "pre-rolls") val preRolls: Long,
            @Json(name = "mid-rolls") val midRolls: Long,
            @Json(name = "post-roll") val postRoll: Long,
            @Json(name = "uniqueVideoSecondsPlayed") val uniqueVideoSecondsPlayed: Long
        )
    }

    class ImpressionEvent(
        type: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.AD,
        eventId = "impression",
        param1 = type,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    )

    /**
     * ClickEvent and SkipEvent take the same arguments but differ in group: clicks are filed under
     * vg-ad and skips under vg-ad-info.
     */
    class ClickEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.AD,
        eventId = "click",
        param3 = timeSinceAdStart,
        param1 = adType,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    )

    class SkipEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.AD_INFO,
        eventId = "skip",
        param3 = timeSinceAdStart,
        param1 = adType,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    )

    /**
     * The ad tag goes into param1, where the other ad events put the ad type. The error message
     * travels inside the data string as an ErrorData payload.
     */
    class Error(
        adTag: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String?
    ) : AnalyticsEvent(
        groupId = EventCategories.AD_INFO,
        eventId = "error",
        data = data,
        param1 = adTag,
        param2 = videoId,
        elapsedTime = vgSequenceNumber,
        param5 = playlistId
    ) {

        @JsonClass(generateAdapter = true)
        internal data class ErrorData(
            @Json(name = "errorMessage") val errorMessage: String
        )

    }
}
