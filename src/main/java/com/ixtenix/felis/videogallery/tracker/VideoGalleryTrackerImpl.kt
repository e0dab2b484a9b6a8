/*
 * Turns video gallery callbacks into analytics events: entry, screen changes, ad impressions,
 * clicks, skips and errors, play, completion, a per-video finish and a session exit. Mutable
 * fields hold the current session, screen, video and ad counters between callbacks. Host pause and
 * resume stop and restart their timers, and pause also persists them to Storage. onActivityCreated
 * reads that persisted state back and closes it through onExit. onExit clears everything except
 * the sequence counter, so each later onEnter starts a new numbered visit.
 */
package com.ixtenix.felis.videogallery.tracker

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
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.AdClickEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.AdSkipEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.CompleteEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.EnterEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Error
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Error.ErrorData
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.ExitEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Finish
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Finish.FinishData
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.ImpressionEvent
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Play
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.Play.PlayData
import com.ixtenix.felis.videogallery.tracker.VideoGalleryEvents.ScreenOpenEvent
import com.ixtenix.felis.videogallery.tracker.model.Ads
import com.ixtenix.felis.videogallery.tracker.model.Session
import com.ixtenix.felis.videogallery.tracker.model.Video
import dagger.Lazy
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LogMarkers
import videogallery.tracker.state.internal.storage.Storage
import videogallery.tracker.state.internal.storage.Storage.Key

class VideoGalleryTrackerImpl @Inject constructor(
    private val analytics: Analytics,
    private val config: Config,
    private val jsonParser: JsonParser,
    private val storage: Storage,
    @MainCoroutineScope private val scope: Lazy<CoroutineScope>
) : VideoGalleryTracker, LifecycleObserver {

    /**
     * Set by onEnter and cleared by onExit; while it is null or Youtube, pause and resume do
     * nothing.
     */
    private var type: VideoGalleryTracker.Type? = null
    /**
     * Visit counter stamped on every event. onEnter reads it from storage and increments it, and
     * onExit saves it again after clearing storage, so numbering continues across visits: a stored
     * 4 makes the next visit's events carry 5.
     */
    private var sequence = 0L

    private var session: Session? = null
    private var screen: com.ixtenix.felis.videogallery.tracker.model.Screen? = null
    private var currentVideo: Video? = null
    private var ads: Ads? = null

    /**
     * Set by onAdClick, which has already paused the ad timer, so onPause leaves ads alone;
     * onResume resets it after restarting the timers.
     */
    private var adClicked = false
    /**
     * Reported in each Play event and kept across videos until onRelatedPlay or a non-null source
     * in onVideoSelected replaces it.
     */
    private var playSource: VideoGalleryTracker.PlaySource = VideoGalleryTracker.PlaySource.PlayButton

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        if (type == null || type == VideoGalleryTracker.Type.Youtube) {
            return
        }

        // Ads were already paused when the click was handled, so they are not paused a second time
        // here.
        if (!adClicked) {
            ads?.pause()
        }
        screen?.pause()
        session?.pause()

        // Persists the paused timers so that a later onActivityCreated can restore and report
        // them.
        saveState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (type == null || type == VideoGalleryTracker.Type.Youtube) {
            return
        }

        session?.start()
        screen?.start()
        ads?.start()

        if (adClicked) {
            adClicked = false
        }
    }

    /**
     * A missing video reports duration 0, and a null videoId becomes the string "null" through
     * toString.
     */
    private fun sendVideoEvent() {
        logEvent(
            CompleteEvent(
                currentVideo?.duration ?: 0L,
                currentVideo?.videoId.toString(),
                sequence,
                currentVideo?.playlistId
            )
        )
    }

    /**
     * Each event runs in its own coroutine on the main scope, which is only resolved when the
     * first event is logged.
     */
    private fun logEvent(event: AnalyticsEvent) {
        scope.get().launch {
            logEventIfActive(analytics, config, event)
        }
    }

    private fun sendFinishEvent(
        finishReason: VideoGalleryTracker.FinishReason
    ) {
        val video = currentVideo ?: return
        // Finish goes out at most once per video and only after its Play event, so a video counted
        // for fewer than 3 seconds never gets one.
        if (!video.isPlayEventSent || video.isFinishEventSent) {
            return
        }

        val videoDuration = video.secondsWatched
        val videoId = video.videoId ?: ""
        val videoLength = video.duration
        val completed = if (video.isCompleteEventSent) "true" else "false"
        // Counts the whole-second positions that onVideoTime added for this video.
        val uniquePoints = video.maxPointsSeen.size.toLong()
        // Pre- and post-roll are 0/1 flags and mid-roll is a count, so a pre-roll plus two
        // mid-rolls gives (1, 2, 0); without Ads all three are 0.
        val (pre, mid, post) = if (ads != null) {
            Triple(
                if (ads!!.isPreRoll) 1L else 0L,
                ads!!.midRollCount,
                if (ads!!.isPostRoll) 1L else 0L
            )
        } else {
            Triple(0L, 0L, 0L)
        }

        logEvent(
            Finish(
                videoDuration,
                finishReason.value,
                videoId,
                sequence,
                videoLength,
                completed,
                jsonParser.toJson(
                    FinishData::class.java,
                    FinishData(pre, mid, post, uniquePoints)
                )
            )
        )
        // Later exit, screen switch or new-video calls then skip this video.
        video.isFinishEventSent = true
    }

    private fun sendSessionEvent() {
        // With no session, the unique-video count is reported as the string "null".
        logEvent(
            ExitEvent(
                session?.elapsedTime ?: 0L,
                session?.uniqueVideos?.size.toString(),
                session?.completedVideos.toString(),
                sequence,
                session?.totalPlayTime ?: 0L
            )
        )
    }

    /**
     * Missing ids become empty strings, and the previous video id is sent inside the JSON data
     * payload.
     */
    private fun sendPlayEvent() {
        val videoId = currentVideo?.videoId ?: ""
        val playlistId = currentVideo?.playlistId ?: ""
        val data = jsonParser.toJson(
            PlayData::class.java,
            PlayData(currentVideo?.previousVideoId ?: "")
        )

        logEvent(
            Play(
                playSource.value,
                videoId,
                sequence,
                playlistId,
                data
            )
        )
    }

    private fun restoreState() {
        // Sequence falls back to 0; the other values stay null when nothing was stored.
        sequence = storage.get(Key.Sequence) ?: 0L
        session = storage.get(Key.Session)
        currentVideo = storage.get(Key.Video)
        ads = storage.get(Key.Ad)
        screen = storage.get(Key.Screen)
    }

    private fun saveState() {
        storage.save(sequence)
        storage.save(session)
        storage.save(currentVideo)
        storage.save(ads)
        storage.save(screen)
    }

    override fun onActivityCreated(lifecycle: Lifecycle) {
        // Pause and resume callbacks only arrive after this registration.
        lifecycle.addObserver(this)

        // Restore a session left over from a previous run and close it
        restoreState()
        // Returns without sending anything when no session was restored.
        onExit()
    }

    override fun onAdClick(videoId: String) {
        adClicked = true
        // Pausing first makes the reported elapsed time stop at the click; without Ads the flag is
        // still set but nothing is logged.
        ads?.let {
            it.pause()

            logEvent(
                AdClickEvent(
                    it.elapsedTime,
                    it.adType ?: "",
                    videoId,
                    sequence,
                    currentVideo?.playlistId
                )
            )
        }
    }

    override fun onAdError(
        videoId: String,
        adTag: String?,
        errorMessage: String?
    ) {
        // Null tag or message are sent as the string "null" through toString.
        logEvent(
            Error(
                adTag.toString(),
                videoId,
                sequence,
                currentVideo?.playlistId,
                jsonParser.toJson(ErrorData::class.java, ErrorData(errorMessage.toString()))
            )
        )
    }

    override fun onAdImpression(adType: String, videoId: String) {
        ads?.let {
            it.start()
            it.adType = adType

            // These three values feed the ad counts in Finish; any other type only sets adType.
            // The impression is logged even when there are no Ads.
            when (adType) {
                "PRE" -> it.isPreRoll = true
                "MID" -> it.midRollCount++
                "POST" -> it.isPostRoll = true
            }
        }

        logEvent(
            ImpressionEvent(
                adType,
                videoId,
                sequence,
                currentVideo?.playlistId
            )
        )
    }

    override fun onAdSkip(videoId: String) {
        // The timer is paused before elapsedTime is read, so the skip reports time up to the skip.
        ads?.pause()
        ads?.let {
            logEvent(
                AdSkipEvent(
                    it.elapsedTime,
                    it.adType ?: "",
                    videoId,
                    sequence,
                    currentVideo?.playlistId
                )
            )
        }
    }

    override fun onEnter(
        source: String?,
        type: VideoGalleryTracker.Type,
        url: String
    ) {
        logger().debug(LogMarkers.videoGallery(), "Video gallery entered, source: \'$source\', type: \'$type\', url: \'$url\'")
        this.type = type

        // The counter is read from storage rather than the field, so it follows what the last
        // onExit saved.
        sequence = storage.get(Key.Sequence) ?: 0L
        sequence++

        logEvent(EnterEvent(source, url, sequence))

        // Replaces any earlier session without sending its exit event.
        session = Session(source = source, url = url)

        val l = URI(url).path.split("/")
        // A video and its ads are only tracked from entry when the URL path contains consecutive
        // "jw" and "player" elements followed by a non-blank segment, which becomes the playlist
        // id. Otherwise they start at the first onVideoSelected.
        val p = l.windowed(2).indexOf(listOf("jw", "player")) + 2
        // For path "/a/jw/player/abc" the split gives ["", "a", "jw", "player", "abc"]: the pair
        // sits at index 2, so p is 4, size is 5 and "abc" becomes the playlist id. Without the
        // pair indexOf returns -1, p is 1, and the check fails.
        if (p >= 2 && l.size >= 5 && p < l.size && l[p].isNotBlank()) {
            currentVideo = Video(playlistId = l[p])
            ads = Ads()
        }
    }

    override fun onExit() {
        if (session == null) {
            return
        }

        logger().debug(LogMarkers.videoGallery(), "Video gallery exited")
        // Timers stop before their totals are read for the finish and exit events.
        ads?.pause()
        screen?.pause()
        session?.pause()

        // A finish is only due when the player screen was open at exit.
        if (screen?.current == VideoGalleryTracker.Screen.Player) {
            sendFinishEvent(VideoGalleryTracker.FinishReason.Exit)
        }

        sendSessionEvent()

        storage.clear()
        // Clearing removes the visit's state; saving the sequence again keeps numbering going.
        storage.save(sequence)

        session = null
        screen = null
        currentVideo = null
        ads = null
        // With type null, lifecycle callbacks are ignored until the next onEnter.
        type = null
    }

    override fun onRelatedPlay(auto: Boolean) {
        playSource = if (auto) VideoGalleryTracker.PlaySource.AutoPlayNext else VideoGalleryTracker.PlaySource.MoreVideos
        // Finishes the current video; the chosen source is used by the next Play event.
        sendFinishEvent(VideoGalleryTracker.FinishReason.NewVideoStart)
    }

    override fun onScreenOpen(
        currentScreen: VideoGalleryTracker.Screen,
        videoId: String?
    ) {
        // The previous screen's timer stops before its elapsed time is reported. On the first
        // screen both previous screen and time are null.
        screen?.pause()
        val previousScreen = screen?.current
        val elapsedTime = screen?.elapsedTime

        if (previousScreen == VideoGalleryTracker.Screen.Player) {
            sendFinishEvent(VideoGalleryTracker.FinishReason.SwitchScreen)
            // Leaving the player stops onVideoTime from counting further seconds.
            currentVideo?.isPlaying = false
        }

        logEvent(
            ScreenOpenEvent(
                elapsedTime,
                previousScreen?.name,
                currentScreen.name,
                sequence
            )
        )
        screen = com.ixtenix.felis.videogallery.tracker.model.Screen(currentScreen, previousScreen)
    }

    override fun onVideoCompleted(videoId: String) {
        logger().debug(LogMarkers.videoGallery(), "Video completed: \'$videoId\'")
        sendFinishEvent(VideoGalleryTracker.FinishReason.Complete)
    }

    override fun onVideoPause(videoId: String, oldState: String) {
        // Stops onVideoTime from counting seconds until the next play.
        currentVideo?.isPlaying = false
    }

    override fun onVideoPlay(
        videoId: String,
        duration: Int,
        oldState: String
    ) {
        // Id and duration are only set when the id changes, so repeated play calls just resume
        // counting; without a current video nothing happens.
        currentVideo?.let { video ->
            if (video.videoId != videoId) {
                video.videoId = videoId
                video.duration = duration.toLong()
            }
            video.isPlaying = true
        }
    }

    override fun onVideoSelected(
        playlistId: String?,
        source: VideoGalleryTracker.PlaySource?,
        previousVideoId: String?
    ) {
        // The outgoing video gets its finish before it is replaced; fresh Ads reset the ad counts
        // for the new video.
        sendFinishEvent(VideoGalleryTracker.FinishReason.NewVideoStart)
        currentVideo = Video(playlistId = playlistId, previousVideoId = previousVideoId)
        ads = Ads()
        if (source != null) {
            playSource = source
        }
    }

    /**
     * Counts one watched second per new whole-second position, not per real elapsed time.
     * Positions 1.2, 1.7 and 2.1 count 1 and 2, giving secondsWatched 2; position 0 is never
     * counted.
     */
    override fun onVideoTime(
        duration: Double,
        position: Double
    ) {
        val video = currentVideo ?: return
        if (!video.isPlaying) {
            return
        }
        if (duration == 0.0) {
            return
        }
        val videoDuration = duration.toLong()
        val currentTime = position.toLong()

        if (currentTime != currentVideo?.lastPosition && currentTime != 0L) {
            currentVideo?.lastPosition = currentTime
            currentVideo?.secondsWatched = currentVideo?.secondsWatched!! + 1
            currentVideo?.maxPointsSeen?.add(currentTime.toInt())
            session?.totalPlayTime = session?.totalPlayTime!! + 1
        }
        // Play is reported after 3 watched seconds, completion within the last 10 seconds
        if (!video.isPlayEventSent) {
            // Reaching 3 counted seconds sends Play once and adds the id to the session's unique
            // videos.
            if (video.secondsWatched.toInt() >= 3) {
                sendPlayEvent()
                video.isPlayEventSent = true
                session?.uniqueVideos?.add(video.videoId ?: "")
            }
        }
        if (!video.isCompleteEventSent) {
            // A 60-second video needs 50 counted seconds. At 10 seconds or less the threshold is 0
            // or below, so completion is sent on the first tick while playing, before the Play
            // event.
            if (video.secondsWatched >= videoDuration - 10) {
                sendVideoEvent()
                video.isCompleteEventSent = true
                session?.completedVideos = session?.completedVideos!! + 1
            }
        }
    }
}
