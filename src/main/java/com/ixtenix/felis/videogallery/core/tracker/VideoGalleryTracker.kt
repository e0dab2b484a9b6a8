/*
 * Declares the callbacks a video gallery reports through: activity creation, screen opens, video
 * selection, playback, ad errors, impressions, clicks and skips, playback progress, completion,
 * and entry and exit. Nested enums name screens, player types and play sources. Most of the enums
 * pair each constant with a hyphenated string label.
 */
package com.ixtenix.felis.videogallery.core.tracker

import androidx.lifecycle.Lifecycle

interface VideoGalleryTracker {

    fun onActivityCreated(
        lifecycle: Lifecycle,
    )

    /**
     * videoId defaults to null, so a screen shown without a specific video can omit it.
     */
    fun onScreenOpen(
        currentScreen: Screen,
        videoId: String? = null,
    )

    fun onVideoSelected(
        playlistId: String?,
        source: PlaySource?,
        previousVideoId: String? = null,
    )

    fun onVideoPlay(
        videoId: String,
        duration: Int,
        oldState: String?,
    )

    fun onVideoPause(
        videoId: String,
        oldState: String?,
    )

    fun onAdError(
        videoId: String,
        adTag: String?,
        errorMessage: String?,
    )

    /**
     * adType is a plain String here rather than the AdType enum declared below.
     */
    fun onAdImpression(
        adType: String,
        videoId: String,
    )

    fun onAdClick(
        videoId: String,
    )

    fun onAdSkip(
        videoId: String,
    )

    /**
     * duration is a Double here, while onVideoPlay takes duration as an Int.
     */
    fun onVideoTime(
        duration: Double,
        position: Double,
    )

    fun onVideoCompleted(
        videoId: String,
    )

    fun onEnter(
        source: String?,
        type: Type,
        url: String
    )

    fun onExit()
    fun onRelatedPlay(auto: Boolean)

    /**
     * Each value differs from its constant name, e.g. Button carries "vg-button". Type and Screen
     * carry no such string.
     */
    enum class Source(val value: String) {
        Button("vg-button"),
        DreamBubble("dream-bubble")
    }

    enum class Type {
        JwPlayer,
        WebView,
        Youtube,
    }

    enum class Screen {
        ShowCase,
        Playlist,
        Player
    }

    enum class PlaySource(val value: String) {
        PlayButton("play-button"),
        AutoPlayNext("auto-play-next"),
        MoreVideos("more-videos"),

        /**
         * When user select video from playlist
         */
        Playlist("playlist"),
    }

    enum class FinishReason(val value: String) {
        /**
         * The label is "completed", not the constant name lowercased.
         */
        Complete("completed"),
        Exit("gallery-exit"),
        NewVideoStart("new-video-start"),
        SwitchScreen("switch-screen"),
    }

    enum class AdType(val value: String) {
        PreRoll("pre-roll"),
        MidRoll("mid-roll"),
        PostRoll("post-roll")
    }
}
