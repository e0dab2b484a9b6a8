package com.ixtenix.felis.videogallery.core.tracker

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Analytics events for the video gallery; each class maps its own arguments onto the shared
 * AnalyticsEvent fields, so the same field carries different meanings per event.
 */
object VideoGalleryEvents {

    object EventCategories {
        const val VG = "vg"
        const val VIDEO = "vg-video"
        const val AD = "vg-ad"
        const val AD_INFO = "vg-ad-info"
    }

    /**
     * The gallery URL travels in the action field, and the caller-supplied source may be null.
     */
    class EnterEvent(
        source: String?,
        url: String,
        vgSequenceNumber: Long
    ) : AnalyticsEvent(
        category = EventCategories.VG,
        event = "enter",
        source = source,
        action = url,
        sequenceNibla = vgSequenceNumber
    )

    /**
     * Unique and completed videos arrive as preformatted strings and fill source and action; total
     * time in the gallery goes to value1 and total play time to value2.
     */
    class ExitEvent(
        totalTimeInVGInMs: Long,
        uniqueVideos: String,
        completedVideos: String,
        vgSequenceNumber: Long,
        totalPlayTime: Long
    ) : AnalyticsEvent(
        category = EventCategories.VG,
        event = "exit",
        value1 = totalTimeInVGInMs,
        value2 = totalPlayTime,
        source = uniqueVideos,
        action = completedVideos,
        sequenceNibla = vgSequenceNumber
    )

    /**
     * Previous screen and its time are nullable, since the first screen opened has no predecessor.
     */
    class ScreenOpenEvent(
        previousVGScreenTime: Long?,
        previousVGScreen: String?,
        currentVGScreen: String,
        vgSequenceNumber: Long
    ) : AnalyticsEvent(
        category = EventCategories.VG,
        event = "screen-open",
        value1 = previousVGScreenTime,
        source = previousVGScreen,
        action = currentVGScreen,
        sequenceNibla = vgSequenceNumber
    )

    /**
     * The data argument is expected to hold serialized PlayData JSON; this class stores it
     * unparsed.
     */
    class Play(
        source: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String
    ) : AnalyticsEvent(
        category = EventCategories.VIDEO,
        event = "play",
        data = data,
        source = source,
        action = videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    ) {

        @JsonClass(generateAdapter = true)
        internal data class PlayData(
            @Json(name = "previousVideoId") val previousVideoId: String
        )
    }

    class CompleteEvent(
        videoDuration: Long,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        category = EventCategories.VIDEO,
        event = "complete",
        value1 = videoDuration,
        action = videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    )

    /**
     * The completed flag is sent in the playlist field, not a playlist id, so readers of that
     * field must check the event name.
     */
    class Finish(
        totalVideoPlayTime: Long,
        endReason: String,
        videoId: String,
        vgSequenceNumber: Long,
        videoDuration: Long,
        completed: String,
        data: String
    ) : AnalyticsEvent(
        category = EventCategories.VIDEO,
        event = "finish",
        value1 = totalVideoPlayTime,
        value2 = videoDuration,
        data = data,
        source = endReason,
        action = videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = completed
    ) {

        /**
         * The hyphenated JSON names differ from the property names; the generated adapter depends
         * on these exact keys.
         */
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
        category = EventCategories.AD,
        event = "impression",
        source = type,
        action = videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    )

    class ClickEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        category = EventCategories.AD,
        event = "click",
        value1 = timeSinceAdStart,
        source = adType,
        action= videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    )

    /**
     * Skip is filed under the ad-info category, not the ad category used by impression and click.
     */
    class SkipEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?
    ) : AnalyticsEvent(
        category = EventCategories.AD_INFO,
        event = "skip",
        value1 = timeSinceAdStart,
        source = adType,
        action= videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    )

    /**
     * Ad errors send the ad tag as source and the serialized ErrorData as data.
     */
    class Error(
        adTag: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String
    ) : AnalyticsEvent(
        category = EventCategories.AD_INFO,
        event = "error",
        data = data,
        source = adTag,
        action= videoId,
        sequenceNibla = vgSequenceNumber,
        playlist = playlistId
    ) {

        @JsonClass(generateAdapter = true)
        internal data class ErrorData(
            @Json(name = "errorMessage") val errorMessage: String
        )

    }
}
