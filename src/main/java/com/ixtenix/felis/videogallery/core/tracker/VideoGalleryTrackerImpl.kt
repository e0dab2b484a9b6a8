/*
 * Tracks a visit to a video gallery and turns player, ad and screen callbacks into analytics
 * events, each tagged with a sequence number that rises by one per entry and is kept in
 * TrackerPreferences. onEnter starts a Session and, for playlist urls, a Video and Ads. The
 * playback, ad and screen callbacks then update these models, and play, complete, finish, click
 * and exit events are built from them and sent through sendEvent. For non-Youtube types, lifecycle
 * pause and resume accumulate and restart the model timers and persist the models.
 * onActivityCreated reads that persisted state back and closes it at once through onExit.
 */
package com.ixtenix.felis.videogallery.core.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.event.AnalyticsEvent
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.util.logEventIfActive
import unnamed.videoGalleryMarker
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video

import dagger.Lazy

import java.net.URI

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VideoGalleryTrackerImpl @Inject constructor(
    private val analytics: Analytics,
    private val config: Config,
    private val jsonParser: JsonParser,
    private val storage: TrackerPreferences,
    @MainCoroutineScope
    private val scope: Lazy<CoroutineScope>
) : VideoGalleryTracker, LifecycleObserver {

    /**
     * The screen currently shown, with its timer; onScreenOpen replaces it and onExit clears it.
     */
    private var screenModel: Screen? = null
    /**
     * The video being tracked. Its flags keep the play, complete and finish events to at most one
     * each per Video instance.
     */
    private var video: Video? = null
    private var ads: Ads? = null
    private var type: VideoGalleryTracker.Type? = null
    /**
     * Sent with every event; onEnter sets it to the stored value plus one, and onExit writes it
     * back after clearing storage so it survives.
     */
    private var sequence: Long = 0
    private var session: Session? = null
    /**
     * Reported by the next play event; onRelatedPlay and onVideoSelected change it, and nothing
     * resets it.
     */
    private var playSource: VideoGalleryTracker.PlaySource = VideoGalleryTracker.PlaySource.PlayButton

    /**
     * Set by onAdClick, which has already accumulated the ad time, so the pause that follows does
     * not add that time again; onResume resets it.
     */
    private var adClicked = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        type?.let {
            if (it != VideoGalleryTracker.Type.Youtube) {
                if (!adClicked) {
                    ads?.accumulateElapsed()
                }
                screenModel?.accumulateElapsed()
                session?.accumulateElapsed()
                // Persists the models so that onActivityCreated can close the session if the
                // process does not come back through onResume.
                saveState()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        type?.let {
            if (it != VideoGalleryTracker.Type.Youtube) {
                session?.apply { restartTimer() }
                screenModel?.apply { restartTimer() }
                ads?.apply { restartTimer() }

                if (adClicked) {
                    adClicked = false
                }
            }
        }
    }

    private fun sendCompleteEvent() {
        val completeEvent = VideoGalleryEvents.CompleteEvent(
            video?.duration ?: 0L,
            video?.id.toString(),
            sequence,
            video?.playlistId
        )
        sendEvent(completeEvent)
    }

    private fun sendEvent(event: AnalyticsEvent) {
        // The scope is resolved lazily on the first event. Logging runs in a launched coroutine,
        // so this returns before the event is logged.
        scope.get().launch {
            analytics.logEventIfActive(config, event)
        }
    }

    private fun sendFinishEvent(finishReason: VideoGalleryTracker.FinishReason) {
        video?.let {
            // Only a video that already sent its play event (three counted seconds) and has not
            // finished gets a finish event; later calls do nothing.
            if (it.playEventSent && !it.finishEventSent) {
                val videoSecondsWatched = it.secondsWatched
                val videoId = it.id ?: ""
                val videoDuration = it.duration
                val videoCompleted =
                    if (it.completeEventSent) "true" else "false"
                // Counts the distinct recorded positions, not the seconds watched.
                val videoMaxPointsSeen = it.maxPointsSeen.size.toLong()
                val adsPreRoll =
                    if (ads?.preRoll != null && ads?.preRoll!!) 1L else 0L
                val adsPostRoll =
                    if (ads?.postRoll != null && ads?.postRoll!!) 1L else 0L
                val adsMidRolls = ads?.midRolls ?: 0L
                val finishDataObj = VideoGalleryEvents.Finish.FinishData(
                    adsPreRoll, adsMidRolls, adsPostRoll,
                    videoMaxPointsSeen
                )
                val jsonData: String? = jsonParser.toJson(
                    VideoGalleryEvents.Finish.FinishData::class.java,
                    finishDataObj
                )
                val finishEvent = VideoGalleryEvents.Finish(
                    videoSecondsWatched,
                    finishReason.value,
                    videoId, sequence, videoDuration,
                    videoCompleted, jsonData
                )
                sendEvent(finishEvent)
                // Marked after sending, so the NewVideoStart, SwitchScreen, Complete and Exit
                // paths can all call this and the one that comes first wins.
                it.finishEventSent = true
            }
        }
    }

    private fun sendExitEvent() {
        val sessionElapsedTime = session?.elapsedTime ?: 0L
        val sessionUniqueVideos = session?.uniqueVideos?.size.toString()
        val sessionCompletedVideos = session?.completedVideos.toString()
        val sessionTotalPlayTime = session?.totalPlayTime ?: 0L
        val exitEvent = VideoGalleryEvents.ExitEvent(
            sessionElapsedTime,
            sessionUniqueVideos, sessionCompletedVideos, sequence, sessionTotalPlayTime
        )
        sendEvent(exitEvent)
    }

    private fun sendPlayEvent() {
        // Empty strings are sent when no video is tracked.
        var videoId = ""
        var videoPlaylistId = ""
        var videoPreviousVideoId = ""
        video?.apply {
            videoId = this.id ?: ""
            videoPlaylistId = this.playlistId ?: ""
            videoPreviousVideoId = this.previousVideoId ?: ""
        }
        val playDataObj = VideoGalleryEvents.Play.PlayData(videoPreviousVideoId)
        val jsonData: String? = jsonParser.toJson(
            VideoGalleryEvents.Play.PlayData::class.java,
            playDataObj
        )
        sendEvent(
            VideoGalleryEvents.Play(
                playSource.value, videoId,
                sequence, videoPlaylistId, jsonData
            )
        )
    }

    private fun loadState() {
        // A missing stored sequence counts as 0.
        sequence = storage.load(TrackerPreferences.StorageKey.Sequence) as Long? ?: 0
        session = storage.load(TrackerPreferences.StorageKey.Session) as Session?
        video = storage.load(TrackerPreferences.StorageKey.Video) as Video?
        ads = storage.load(TrackerPreferences.StorageKey.Ad) as Ads?
        screenModel = storage.load(TrackerPreferences.StorageKey.Screen) as Screen?
    }

    private fun saveState() {
        storage.save(sequence)
        storage.save(session)
        storage.save(video)
        storage.save(ads)
        storage.save(screenModel)
    }

    override fun onActivityCreated(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        // State saved at the last pause is restored before onExit, so a session left open is
        // closed with its finish and exit events.
        loadState()
        this.onExit()
    }

    /**
     * Has no effect on a click event when no Ads model exists.
     */
    override fun onAdClick(videoId: String) {
        adClicked = true
        ads?.let {
            it.accumulateElapsed()
            val clickEvent = VideoGalleryEvents.ClickEvent(
                it.elapsedTime,
                it.type ?: "",
                videoId, sequence, video?.playlistId
            )
            sendEvent(clickEvent)
        }
    }

    override fun onAdError(videoId: String, adTag: String?, errorMessage: String?) {
        // Kotlin's toString on a null message or tag gives the text "null".
        val errorDataObj = VideoGalleryEvents.Error.ErrorData(errorMessage.toString())
        val jsonData: String? = jsonParser.toJson(
            VideoGalleryEvents.Error.ErrorData::class.java,
            errorDataObj
        )
        val errorEvent = VideoGalleryEvents.Error(
            adTag.toString(),
            videoId, sequence, video?.playlistId, jsonData
        )
        sendEvent(errorEvent)
    }

    override fun onAdImpression(adType: String, videoId: String) {
        // Restarting the ad timer here makes the later click or skip report time since this
        // impression.
        ads?.let {
            it.restartTimer()
            it.type = adType
            when (adType) {
                "PRE" -> it.preRoll = true
                "MID" -> it.midRolls = it.midRolls + 1
                "POST" -> it.postRoll = true
                else -> {
                    // Do nothing
                }
            }
        }
        // Sent even when no Ads model exists.
        val impressionEvent = VideoGalleryEvents.ImpressionEvent(
            adType, videoId,
            sequence, video?.playlistId
        )
        sendEvent(impressionEvent)
    }

    override fun onAdSkip(videoId: String) {
        ads?.let {
            it.accumulateElapsed()
            val skipEvent = VideoGalleryEvents.SkipEvent(
                it.elapsedTime,
                it.type ?: "",
                videoId, sequence, video?.playlistId
            )
            sendEvent(skipEvent)
        }
    }

    override fun onEnter(source: String?, type: VideoGalleryTracker.Type, url: String) {
        logger().debug(
            videoGalleryMarker,
            "Video gallery entered, source: '$source', type: '$type', url: '$url'"
        )
        this.type = type
        // Based on storage rather than the field, so each entry adds one to the persisted value.
        sequence = (storage.load(TrackerPreferences.StorageKey.Sequence) as Long? ?: 0) + 1

        sendEvent(
            VideoGalleryEvents.EnterEvent(
                source, url,
                sequence
            )
        )

        session = Session(source, url)
        // For a path like /a/b/jw/player/PL1 the split gives "", a, b, jw, player, PL1. The playlist
        // id is the item after "player", here "PL1". URI throws on a malformed url.
        val urlPath = URI(url).path
        val urlSegments = urlPath.split("/")
        // the segments never contain a slash, so the marker is looked for in the whole path
        if (urlPath.contains("jw/player") && urlSegments.size >= 5) {
            val markerIndex = urlSegments.windowed(2).indexOf(listOf("jw", "player"))
            // With no adjacent "jw","player" pair, index 4 is used: /a/xjw/player/PL1 splits into
            // "", a, xjw, player, PL1, so "PL1" is taken. A path with fewer than five segments,
            // such as /jw/player/PL1, sets no video or ads.
            val playlistIndex = if (markerIndex >= 0) markerIndex + 2 else 4
            if (playlistIndex < urlSegments.size && urlSegments[playlistIndex].isNotBlank()) {
                this.video = Video(playlistId = urlSegments[playlistIndex])
                this.ads = Ads()
            }
        }
    }

    override fun onExit() {
        // Makes repeated calls and the call from onActivityCreated harmless when nothing is open.
        if (session == null) {
            return
        }
        logger().debug(videoGalleryMarker, "Video gallery exited")
        ads?.accumulateElapsed()
        screenModel?.accumulateElapsed()
        session?.accumulateElapsed()
        // The finish event is sent only when leaving from the player screen.
        if (screenModel?.current == VideoGalleryTracker.Screen.Player) {
            sendFinishEvent(VideoGalleryTracker.FinishReason.Exit)
        }
        sendExitEvent()
        // Clearing storage also removes the sequence, so it is saved again right after.
        storage.clear()
        storage.save(sequence)
        session = null
        screenModel = null
        video = null
        ads = null
        type = null
    }

    override fun onRelatedPlay(auto: Boolean) {
        // Stored for the play event of the next video; the current video is finished as
        // NewVideoStart.
        playSource =
            if (auto) VideoGalleryTracker.PlaySource.AutoPlayNext else VideoGalleryTracker.PlaySource.MoreVideos
        sendFinishEvent(VideoGalleryTracker.FinishReason.NewVideoStart)
    }

    override fun onScreenOpen(currentScreen: VideoGalleryTracker.Screen, videoId: String?) {
        screenModel?.accumulateElapsed()
        val previousScreen = screenModel?.current
        // This holds the elapsed time of the screen being left, and it is null on the first
        // screen.
        val sessionElapsedTime = screenModel?.elapsedTime
        if (previousScreen == VideoGalleryTracker.Screen.Player) {
            sendFinishEvent(VideoGalleryTracker.FinishReason.SwitchScreen)
            // Stops onVideoTime from counting seconds while the player is not shown.
            video?.isPlaying = false
        }
        val screenOpenEvent = VideoGalleryEvents.ScreenOpenEvent(
            sessionElapsedTime,
            previousScreen?.name,
            currentScreen.name, sequence
        )
        sendEvent(screenOpenEvent)
        // The new screen records the one before it.
        screenModel = Screen(currentScreen, previousScreen)
    }

    override fun onVideoCompleted(videoId: String) {
        logger().debug(videoGalleryMarker, "Video completed: '$videoId'")
        sendFinishEvent(VideoGalleryTracker.FinishReason.Complete)
    }

    override fun onVideoPause(videoId: String, oldState: String?) {
        video?.isPlaying = false
    }

    override fun onVideoPlay(videoId: String, duration: Int, oldState: String?) {
        video?.let {
            // Id and duration change only for a new id, so replaying the same id keeps its first
            // duration.
            if (it.id != videoId) {
                it.id = videoId
                it.duration = duration.toLong()
            }
            it.isPlaying = true
        }
    }

    override fun onVideoSelected(playlistId: String?, source: VideoGalleryTracker.PlaySource?, previousVideoId: String?) {
        // Finishes the previous video first, because the Video and Ads below replace it.
        sendFinishEvent(VideoGalleryTracker.FinishReason.NewVideoStart)
        video = Video(playlistId = playlistId, previousVideoId = previousVideoId)
        ads = Ads()
        // A null source keeps the previous play source.
        source?.let {
            this.playSource = it
        }
    }

    override fun onVideoTime(duration: Double, position: Double) {
        video?.let {
            if (it.isPlaying) {
                if (duration != 0.0) {
                    // Positions are truncated to whole seconds, and each change adds one second.
                    // Ticks 0.4, 1.2, 1.7, 2.1 count 1 and 2, giving secondsWatched 2. A seek from
                    // 5 to 60 also counts as one second.
                    val roundedPosition = position.toLong()
                    val roundedDuration = duration.toLong()
                    if (roundedPosition != it.lastPosition && roundedPosition != 0L) {
                        it.lastPosition = roundedPosition
                        it.secondsWatched = it.secondsWatched + 1
                        it.maxPointsSeen?.add(roundedPosition.toInt())
                        session?.let { currentSession -> currentSession.totalPlayTime = currentSession.totalPlayTime + 1 }
                    }
                    if (!video?.playEventSent!!) {
                        // The play event is sent after three counted seconds, and the video id is
                        // added to the session's unique videos at that time.
                        if (video?.secondsWatched!!.toInt() >= 3) {
                            sendPlayEvent()
                            video?.playEventSent = true
                            session?.let { currentSession -> currentSession.uniqueVideos += video?.id ?: "" }
                        }
                    }

                    if (!video?.completeEventSent!!) {
                        // The threshold is the truncated duration minus 10: 125.8 gives 125, so
                        // the event fires at 115 seconds. For an 8 second video the threshold is
                        // -2, so it fires on the first tick.
                        if (video?.secondsWatched!! >= roundedDuration - 10) {
                            sendCompleteEvent()
                            video?.completeEventSent = true
                            session?.let { currentSession -> currentSession.completedVideos = currentSession.completedVideos + 1 }
                        }
                    }
                }
            }
        }
    }
}
