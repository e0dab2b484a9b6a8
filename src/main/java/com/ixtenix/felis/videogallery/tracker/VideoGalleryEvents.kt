/*
 * Defines the video gallery's analytics events as subclasses of AnalyticsEvent, each with a fixed
 * tag and action name, mapping its own constructor arguments onto the base class's shared slots.
 * The slots mean different things per event: duration is time in the gallery for exit, the
 * previous screen's time for screen-open, video length for complete, and time since ad start for
 * click and skip. Finish reverses two of these, putting total play time in duration and video
 * length in time. Play, Finish and Error also take a preformatted data string, and each nests a
 * JSON-annotated class describing such a payload.
 */
package com.ixtenix.felis.videogallery.tracker

import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Used only as a namespace; it holds no state, and every event builds its base fields entirely
 * from constructor arguments.
 */
object VideoGalleryEvents {

    /**
     * Passed as the first argument of every event: enter, exit and screen-open use TAG_GALLERY,
     * while play, finish and complete use TAG_VIDEO.
     */
    object Tags {
        const val TAG_GALLERY = "vg"
        const val TAG_VIDEO = "vg-video"
        /**
         * Ad impression and ad click are filed under this tag.
         */
        const val TAG_AD = "vg-ad"
        /**
         * Ad skip and ad error are filed under this tag rather than TAG_AD, so they are grouped
         * apart from impressions and clicks.
         */
        const val TAG_AD_INFO = "vg-ad-info"
    }

    /**
     * Fired on entering the video gallery.
     */
    class EnterEvent(
        source: String?,
        url: String,
        vgSequenceNumber: Long
    ) : AnalyticsEvent(
        Tags.TAG_GALLERY,
        "enter",
        additionalOne = source,
        additionalTwo = url,
        vgSequenceNumber = vgSequenceNumber,
    ) {
    }

    /**
     * Fired on exit from the video gallery.
     */
    class ExitEvent(
        totalTimeInVGInMs: Long,
        uniqueVideos: String,
        completedVideos: String,
        vgSequenceNumber: Long,
        totalPlayTime: Long,
    ) : AnalyticsEvent(
        Tags.TAG_GALLERY,
        "exit",
        additionalOne = uniqueVideos,
        additionalTwo = completedVideos,
        vgSequenceNumber = vgSequenceNumber,
        time = totalPlayTime,
        duration = totalTimeInVGInMs,
    ) {
    }

    /**
     * Fired on switching between Player, Playlist, and Showcase screen.
     */
    class ScreenOpenEvent(
        previousVGScreenTime: Long?,
        previousVGScreen: String?,
        currentVGScreen : String,
        vgSequenceNumber: Long,
    ) : AnalyticsEvent(
        Tags.TAG_GALLERY,
        "screen-open",
        additionalOne = previousVGScreen,
        additionalTwo = currentVGScreen,
        vgSequenceNumber = vgSequenceNumber,
        duration = previousVGScreenTime ,
    ) {
    }

    /**
     * Fired on play of a video.
     */
    class Play(
        source: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String,
    ) : AnalyticsEvent(
        Tags.TAG_VIDEO,
        "play",
        data = data,
        additionalOne = source,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        additionalThree = playlistId,
    ) {

        @JsonClass(generateAdapter = true)
        data class PlayData(
            @Json(name = "previousVideoId")
            val previousVideoId: String,
        )
    }

    /**
     * Fired on video playback finish.
     */
    class Finish(
        totalVideoPlayTime: Long,
        endReason: String,
        videoId: String,
        vgSequenceNumber: Long,
        videoDuration: Long,
        completed: String,
        data: String,
    ) : AnalyticsEvent(
        Tags.TAG_VIDEO,
        "finish",
        data = data,
        additionalOne = endReason,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        duration = totalVideoPlayTime,
        time = videoDuration,
        additionalThree = completed
    ) {

        @JsonClass(generateAdapter = true)
        data class FinishData(
            @Json(name = "pre-rolls")
            val preRolls: Long,
            @Json(name = "mid-rolls")
            val midRolls: Long,
            @Json(name = "post-roll")
            val postRoll: Long,
            @Json(name = "uniqueVideoSecondsPlayed")
            val uniqueVideoSecondsPlayed: Long,
        )

    }

    /**
     * Fired on video playback complete.
     */
    class CompleteEvent(
        videoDuration: Long,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
    ) : AnalyticsEvent(
        Tags.TAG_VIDEO,
        "complete",
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        duration = videoDuration,
        additionalThree = playlistId,
    ) {
    }

    /**
     * Called on a new Ad start
     */
    class ImpressionEvent(
        type: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
    ) : AnalyticsEvent(
        Tags.TAG_AD,
        "impression",
        additionalOne = type,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        additionalThree = playlistId,
    ) {
    }

    /**
     * Fired when ad is clicked.
     */
    class AdClickEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
    ) : AnalyticsEvent(
        Tags.TAG_AD,
        "click",
        additionalOne = adType,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        duration = timeSinceAdStart,
        additionalThree = playlistId,
    ) {
    }

    /**
     * Fired when the ad is skipped
     */
    class AdSkipEvent(
        timeSinceAdStart: Long,
        adType: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
    ) : AnalyticsEvent(
        Tags.TAG_AD_INFO,
        "skip",
        additionalOne = adType,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        duration = timeSinceAdStart,
        additionalThree = playlistId,
    ) {
    }

    /**
     * Fired when an ad errors out
     */
    class Error(
        adTag: String,
        videoId: String,
        vgSequenceNumber: Long,
        playlistId: String?,
        data: String,
    ) : AnalyticsEvent(
        Tags.TAG_AD_INFO,
        "error",
        additionalOne = adTag,
        additionalTwo = videoId,
        vgSequenceNumber = vgSequenceNumber,
        additionalThree = playlistId,
        data = data,
    ) {
        /**
         * Carries the error text as a JSON payload, while the ad tag travels separately in
         * additionalOne of the enclosing event.
         */
        @JsonClass(generateAdapter = true)
        data class ErrorData(
            @Json(name = "errorMessage")
            val errorMessage: String
        )
    }
}
