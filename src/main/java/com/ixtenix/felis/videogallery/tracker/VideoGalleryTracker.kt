package com.ixtenix.felis.videogallery.tracker

import androidx.lifecycle.Lifecycle

/**
 * Callers report gallery lifecycle, playback and ad steps through these methods, which map onto
 * the events in VideoGalleryEvents.
 */
interface VideoGalleryTracker {
    /**
     * This should be called whenever activity hosting video gallery is created.
     */
    fun onActivityCreated(lifecycle: Lifecycle)

    /**
     * This should be called whenever the gallery is being opened from [source]
     * with the given player [type] and [url].
     */
    fun onEnter(source: String, type: Type, url: String)

    /**
     * This should be called whenever the gallery was closed
     */
    fun onExit()

    /**
     * When VG is displaying a screen
     * @param currentScreen Screen type the VG is currently on
     * @param videoId id of the open video, if any
     */
    fun onScreenOpen(currentScreen: Screen, videoId: String? = null)

    /**
     * This should be called whenever the user selects the video. The [source] param identifies
     * what type of playback selection was made with [PlaySource].
     * @param previousVideoId id of the video previously/currently played.
     * For first video in play session, this is null
     */
    fun onVideoSelected(
        playlistId: String,
        source: PlaySource,
        previousVideoId: String? = null
    )

    /**
     * Notifies video gallery that the video was paused
     * @param videoId id of the video that was played
     * @param oldState previous player state
     */
    fun onVideoPause(videoId: String, oldState: String)

    /**
     * Notifies video gallery that play video event should be sent
     * @param videoId id of the video that will be/was played
     * @param duration video duration
     * @param oldState previous player state
     */
    fun onVideoPlay(videoId: String, duration: Int, oldState: String)

    /**
     * Notifies video gallery that the current video has completed
     */
    fun onVideoCompleted(videoId: String)

    /**
     * Notifies video gallery that the ad has been clicked
     * @param videoId id of the video that will be/was played
     */
    fun onAdClick(videoId: String)

    /**
     * Notifies video gallery that the ad has been skipped
     * @param videoId id of the video that will be/was played
     */
    fun onAdSkip(videoId: String)

    /**
     * Notifies video gallery that the ad has been played
     * @param adType Type of the ad that is currently playing OR will be playing
     * @param videoId id of the video that will be/was played
     */
    fun onAdImpression(adType: String, videoId: String)

    /**
     * Notifies video gallery that encountered an error while playing an ad
     * @param videoId id of the video that will be/was played
     * @param adTag current/previous ad tag
     * @param errorMessage message of the error
     */
    fun onAdError(videoId: String, adTag: String, errorMessage: String)

    /**
     * Notifies the current playback position
     * @param duration total video duration
     * @param position current position of the video playback
     */
    fun onVideoTime(duration: Double, position: Double)

    /**
     * Notifies the Video Gallery that a related video was played
     * @param auto if the video play started automatically without user action
     */
    fun onRelatedPlay(auto: Boolean)

    /**
     * Names the player that hosts playback, as passed to onEnter.
     */
    enum class Type {
        /** JW Player */
        JwPlayer,

        /** Web view player*/
        WebView,

        /** Youtube Player */
        Youtube
    }

    /**
     * Each value is the wire string sent with analytics, so renaming a constant is harmless but
     * changing a string changes the reported data.
     */
    enum class PlaySource(val value: String) {
        /** User plays video by pressing on the play button */
        PlayButton("play-button"),

        /** Video started automatically as the next one */
        AutoPlayNext("auto-play-next"),

        /** User selects video from the more videos section */
        MoreVideos("more-videos"),

        /** User selects video from a playlist */
        Playlist("playlist")
    }

    /**
     * The strings here match the pre-roll, mid-roll and post-roll naming used for the FinishData
     * keys.
     */
    enum class AdType(val value: String) {
        PreRoll("pre-roll"),
        MidRoll("mid-roll"),
        PostRoll("post-roll")
    }

    /**
     * The string sent for Complete is "completed", not the constant's name.
     */
    enum class FinishReason(val value: String) {
        /** User finishes the current video by reaching the end of it */
        Complete("completed"),

        /** User exits the video gallery */
        Exit("gallery-exit"),

        /** User starts to play a different video from the current video */
        NewVideoStart("new-video-start"),

        /** User switches to another screen */
        SwitchScreen("switch-screen")
    }

    /**
     * Gives the entry point reported with onEnter.
     */
    enum class Source(val value: String) {
        /** Opened from the video gallery button */
        Button("vg-button"),

        /** Opened from DreamBubble */
        DreamBubble("dream-bubble")
    }

    enum class Screen {
        ShowCase,
        Playlist,
        Player
    }
}
