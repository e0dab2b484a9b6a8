/*
 * Runs FreeWheel ads around JW Player content for each playlist item. The constructor adds a
 * hidden ad view to the container and subscribes to playlist-item, first-frame, fullscreen and
 * time events, and destroy undoes all of this. A playlist item resets the per-item flags and loads
 * its ad breaks into FwAdsManager. onContentLoaded or onContentPlay then sends one request per
 * item, and onContentPlay polls until it finishes before building slot groups, setting cue points
 * and starting prerolls. Mid-rolls are started from onTime and postrolls from onBeforeComplete.
 * Each slot snapshots and releases the content player, and when ad playback finishes the snapshot
 * is reloaded and content resumes.
 */
package com.longtailvideo.jwplayer.freewheel;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.core.AdPlayerHost;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.events.listeners.Listeners;
import com.longtailvideo.jwplayer.core.events.types.AdStateEvent;
import com.longtailvideo.jwplayer.core.events.types.FirstFrameEventType;
import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;
import com.longtailvideo.jwplayer.core.events.types.MediaEvent;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;
import com.longtailvideo.jwplayer.core.media.MediaItem;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.freewheel.media.ads.FwAdvertising;
import com.longtailvideo.jwplayer.freewheel.media.ads.FwSettings;
import com.longtailvideo.jwplayer.freewheel.ui.FwPlaybackListener;
import com.longtailvideo.jwplayer.freewheel.ui.FwPlaybackView;
import com.longtailvideo.jwplayer.freewheel.utils.FullscreenUtils;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.PlayerController;
import com.longtailvideo.jwplayer.player.VideoPlayer;
import com.longtailvideo.jwplayer.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;

public class FwController implements VideoPlayerEvents.OnTimeListener {

    private final AdPlayerHost playerCore;
    private final PlayerController playerController;
    /**
     * Used for the content's duration, playhead position and provider id.
     */
    private final MediaItem providerRegistry;
    /**
     * Records the content player's state before an ad so it can be reloaded after the ad.
     */
    private final FwMediaSnapshot playerLoader;
    private final FwAdsManager adsManager;
    /**
     * Forwards ad lifecycle events to the player core and tracks the ad currently playing.
     */
    private final FwAdEventBridge analytics;
    private final FrameLayout container;
    private final FwPlaybackView playbackView;
    private final FwAdvertising advertising;
    /**
     * Used for the 30 ms retry while a request is still pending.
     */
    private Handler handler;

    private final Listeners<PlaylistEventType> playlistEvents;
    private final Listeners<FirstFrameEventType> firstFrameEvents;
    private final Listeners<TimeEventType> timeEvents;
    private final Listeners<FullscreenEventType> fullscreenEvents;

    // Slots left to play after the current one
    private List<ISlot> pendingSlots = new ArrayList<>();

    // Keeps track of whether the FW ad sequence has been submitted on this playback session
    private boolean requestStarted;
    /**
     * True from submission until either request callback runs.
     */
    private boolean requestPending;
    /**
     * Ensures prerolls are attempted only once per playlist item.
     */
    private boolean preRollStarted;
    /**
     * Set by onBeforeComplete so that an empty postroll list moves the player to COMPLETE.
     */
    private boolean contentComplete;

    /**
     * Mirrors the player's fullscreen state so the ad view can match it.
     */
    private boolean fullscreen;
    // Current ad slot playback state and slot collection
    private FwSlotGroups slotSchedule;

    /**
     * The listeners registered at the end of the constructor stay active until destroy removes
     * them.
     */
    public FwController(FwAdvertising advertising,
                        FrameLayout container,
                        AdPlayerHost playerCore,
                        Listeners<FirstFrameEventType> firstFrameEvents,
                        Listeners<AdStateEvent> stateEvents,
                        Listeners<PlaylistEventType> playlistEvents,
                        Listeners<TimeEventType> timeEvents,
                        Listeners<MediaEvent> mediaEvents,
                        Listeners<FullscreenEventType> fullscreenEvents,
                        MediaItem providerRegistry,
                        PlayerController playerController,
                        Handler handler) {
        this.preRollStarted = false;
        this.requestPending = false;
        this.requestStarted = false;
        this.contentComplete = false;

        this.advertising = advertising;
        this.container = container;
        this.fullscreen = FullscreenUtils.detectFullscreenFlag(container);
        this.playerCore = playerCore;
        this.firstFrameEvents = firstFrameEvents;
        this.playlistEvents = playlistEvents;
        this.timeEvents = timeEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.providerRegistry = providerRegistry;
        this.playerController = playerController;
        this.handler = handler;

        // The ad view starts hidden, fills the container, and is shown only while a slot plays.
        FwPlaybackView playbackView = new FwPlaybackView(container.getContext());
        playbackView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(playbackView, layoutParams);
        playbackView.setOnPlaybackListener(playbackListener);
        this.playbackView = playbackView;
        this.playbackView.setAdvertising(advertising);
        this.playbackView.setIsFullscreen(fullscreen);

        this.playerLoader = new FwMediaSnapshot(providerRegistry);

        // The SDK renders into the view's player holder, so that holder's context must be an
        // Activity, as FwAdsManager requires.
        this.adsManager = new FwAdsManager(this.playbackView.getPlayerHolder(), advertising, adsListener);
        this.analytics = new FwAdEventBridge(playerCore, stateEvents, mediaEvents);

        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, playlistItemListener);
        firstFrameEvents.addListener(FirstFrameEventType.FIRST_FRAME, firstFrameListener);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, fullscreenListener);
        timeEvents.addListener(TimeEventType.TIME, this);
    }

    public boolean isAdPlaying() {
        return this.playbackView.isPlaying();
    }

    public void pauseAd() {
        playbackView.pauseAd();
    }

    public void playAd() {
        playbackView.playAd();
    }

    /**
     * Has no effect before a context exists; until then the mute state is sent when the request is
     * made.
     */
    public void maybeMuteAd() {
        IAdContext adContext = adsManager.adContext;
        if (adContext != null) {
            float volume = playerCore.isMuted() ? 0f : 1f;
            adContext.setAdVolume(volume);
        }
    }

    /**
     * Starting the request early lets it finish before the user presses play.
     */
    public void onContentLoaded() {
        //Create FW context and fetch ads
        requestAds();
    }

    /**
     * If a request is still pending, this re-posts itself every 30 ms. After a failure,
     * requestPending is false but the context is still null, and requestAds returns early because
     * requestStarted is set, so content resumes without ads.
     */
    public void onContentPlay() {
        IAdContext adContext = adsManager.adContext;
        if (adContext == null) {
            requestAds();
            if (requestPending) {
                //retry in a little bit to see if request finished meanwhile
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onContentPlay();
                    }
                }, 30);
            } else {
                //Play content through if no ads were available / request failed
                resumeContent();
            }
        } else {
            // Slot groups are built once per item; the playlist-item listener resets slotSchedule
            // to null.
            if (slotSchedule == null) {
                slotSchedule = new FwSlotGroups(adContext, adsManager.adRequested);
                //Set midroll positions
                AdPlayerHost _playerCore = this.playerCore;
                List<Float> scheduledTimes = new ArrayList<>();

                for (ISlot slot : slotSchedule.midrollSlots) {
                    float position = (float)slot.getTimePosition();
                    // Only positive positions become cue points, so a mid-roll at second 0 gets no
                    // marker.
                    if (position > 0) {
                        scheduledTimes.add(position);
                    }
                }

                _playerCore.setAdCuePoints(scheduledTimes);
            }
            // Ad request has completed, set ad playback in motion
            if (!preRollStarted) {
                // Pre-roll ad playback triggered by content playback
                preRollStarted = true;
                // When a preroll starts, content is not resumed here; the playback listener's
                // onFinished resumes it later.
                if (playNextSlot(adContext, slotSchedule.prerollSlots)) {
                    // Return early, since we're starting prerolls playback
                    return;
                }
            }
            // Default fall-through behavior: resume content
            resumeContent();
        }
    }

    public void onActivityPause() {
        IAdContext adContext = adsManager.adContext;
        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.PAUSED);
        }
        // The ad is paused on every activity pause, even when no context exists.
        pauseAd();
    }

    /**
     * Only the SDK is told about the resume; ad playback is not restarted here.
     */
    public void onActivityResume() {
        IAdContext adContext = adsManager.adContext;
        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.RESUMED);
        }
    }

    public void destroy() {
        // Controls are re-enabled because prepareForAd disables them while an ad is on screen.
        playerCore.setControlsEnabled(true);
        analytics.adProgressTracker.stop();

        // Remove listeners
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, playlistItemListener);
        firstFrameEvents.removeListener(FirstFrameEventType.FIRST_FRAME, firstFrameListener);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, fullscreenListener);
        timeEvents.removeListener(TimeEventType.TIME, this);

        // Release views
        container.removeView(playbackView);

        // Dispose of ad context
        adsManager.disposeContext();

        // Release ad playback view resources
        playbackView.dispose();

        // Reset state
        this.slotSchedule = null;
    }

    /* Private methods */

    private void requestAds() {
        // A request runs at most once per playlist item; only the playlist-item listener clears
        // requestStarted.
        if (adsManager.adContext != null || requestStarted) {
            return;
        }

        if (requestPending) {
            return;
        }

        // Both flags are set before the request is submitted, so calls that come in while it runs
        // return early.
        requestStarted = true;
        requestPending = true;
        final FwAdsManager manager = adsManager;
        FwSettings freewheelSettings = advertising.getSettings();
        long contentDuration = providerRegistry.getDuration();
        boolean globalMute = playerCore.isMuted();
        manager.requestAds(freewheelSettings, contentDuration, globalMute);
    }

    private final FwPlaybackListener playbackListener = new FwPlaybackListener() {

        // Makes sure onAdBreakStart fires once per break; onFinished clears it.
        private boolean started = false;

        @Override
        public void onStarted(IAdInstance adInstance) {
            if (!started) {
                analytics.playerCore.onAdBreakStart(FwAdEventBridge.createAdEvent(adInstance, null));
                started = true;
            }
            analytics.currentAdInstance = adInstance;
            analytics.playerCore.onAdStarted(FwAdEventBridge.createAdEvent(adInstance, null));
        }

        @Override
        public void onPaused(IAdInstance adInstance) {
            analytics.playerCore.onAdPause(FwAdEventBridge.createAdEvent(adInstance,
                    FwAdEventBridge.createStateChange("PLAYING", "PAUSED")));
        }

        @Override
        public void onResumed(IAdInstance adInstance) {
            analytics.playerCore.onAdResume(FwAdEventBridge.createAdEvent(adInstance,
                    FwAdEventBridge.createStateChange("IDLE", "PLAYING")));
        }


        @Override
        public void onSkipped(IAdInstance adInstance) {
            analytics.playerCore.onAdSkipped(FwAdEventBridge.createAdEvent(adInstance, null));
        }

        @Override
        public void onClicked(IAdInstance adInstance) {
            analytics.playerCore.onAdClick(FwAdEventBridge.createAdEvent(adInstance, null));
        }

        @Override
        public void onCompleted(IAdInstance adInstance) {
            // The current instance is cleared before the completion event is reported.
            analytics.currentAdInstance = null;
            analytics.playerCore.onAdComplete(FwAdEventBridge.createAdEvent(adInstance, null));
            // Ad playback continues until exhausted
            IAdContext adContext = adsManager.adContext;
            // Continues with the slot group last passed to playNextSlot; when it is empty and
            // content is complete, the player becomes COMPLETE.
            playNextSlot(adContext, pendingSlots);
        }

        @Override
        public void onError(IAdInstance adInstance, IEvent event) {
            // Report the ad error and move on to the next slot
            analytics.onAdError(adInstance, event);
            IAdContext adContext = adsManager.adContext;
            playNextSlot(adContext, pendingSlots);
        }

        @Override
        public void onPlayingEvent(IAdInstance adInstance) {
            AdPlayerHost host = analytics.playerCore;
            // The playhead and duration are truncated to whole numbers before being sent, e.g.
            // 12.7 becomes "12".
            String position = String.valueOf((long) adInstance.getPlayheadTime());
            String duration = String.valueOf((long) adInstance.getDuration());
            Map<String, String> params = new HashMap<>();
            params.put("position", position);
            params.put("duration", duration);
            host.onAdTime(FwAdEventBridge.createAdEvent(adInstance, params));
        }

        @Override
        public void onFinished() {
            started = false;

            analytics.playerCore.onAdBreakEnd(FwAdEventBridge.createAdEvent(null, null));
            // Progress tracking stops together with the break-end event.
            analytics.adProgressTracker.stop();

            // Hide player
            playbackView.setVisibility(View.GONE);
            // Give the player back to the content
            prepareForContent();

            // Content resumes only after the view is hidden and the snapshot is reloaded, so play
            // acts on the restored content.
            resumeContent();

        }

        @Override
        public void onFullscreenClicked() {
            if (providerRegistry != null) {
                // Only a toggle is requested here; fullscreenListener updates the flag when the
                // player reports the change.
                playerCore.setFullscreen(!fullscreen);
            }
        }
    };

    // Handles success/error ad requests
    private final AdRequestListener adsListener = new AdRequestListener() {
        @Override
        public void onRequestFailed() {
            // Clearing the flag ends onContentPlay's polling, which then resumes content without
            // ads; the error is reported with no instance or event.
            requestPending = false;
            analytics.onAdError(null, null);
        }

        @Override
        public void onRequestSucceeded() {
            // Clearing the flag is enough, because FwAdsManager has already stored the context.
            requestPending = false;
        }
    };

    private final VideoPlayerEvents.OnPlaylistItemListener playlistItemListener = new VideoPlayerEvents.OnPlaylistItemListener() {
        @Override
        public void onPlaylistItem(PlaylistItemEvent event) {
            // The content is marked as awaiting its first frame until firstFrameListener clears
            // it.
            playerCore.getContentState().setAwaitingFirstFrame(true);

            // Resetting these flags lets the new item send its own request and play its own
            // prerolls and postrolls.
            requestStarted = false;
            requestPending = false;
            preRollStarted = false;
            contentComplete = false;

            pendingSlots = new ArrayList<>();

            // Dispose of current ad context and make way for this item's ads settings
            adsManager.disposeContext();
            PlaylistItem playlistItem = event.getPlaylistItem();
            // When this is null, the next request uses the global settings unchanged.
            adsManager.settings = playlistItem.getFWSettings();
            adsManager.adBreaks.clear();

            // The item's own schedule takes precedence over the global one
            List<AdBreak> schedule = playlistItem.getAdSchedule();
            if (schedule != null) {
                adsManager.adBreaks.addAll(schedule);
            } else {
                schedule = adsManager.advertising.getSchedule();
                if (schedule != null) {
                    adsManager.adBreaks.addAll(schedule);
                }
            }
            // Forces onContentPlay to rebuild slot groups from the new item's context.
            slotSchedule = null;
        }
    };

    private final VideoPlayerEvents.OnFirstFrameListener firstFrameListener = new VideoPlayerEvents.OnFirstFrameListener() {
        @Override
        public void onFirstFrame(FirstFrameEvent event) {
            playerCore.getContentState().setAwaitingFirstFrame(false);
        }
    };

    private final VideoPlayerEvents.OnFullscreenListener fullscreenListener = new VideoPlayerEvents.OnFullscreenListener() {
        @Override
        public void onFullscreen(FullscreenEvent event) {
            // The flag changes only while the ad view exists.
            if (playbackView != null) {
                fullscreen = event.getFullscreen();
                playbackView.setIsFullscreen(fullscreen);
            }
        }
    };

    /**
     * Does nothing when the controller has no video player.
     */
    private void resumeContent() {
        // Resume content playback here
        VideoPlayer provider = playerController.getVideoPlayer();
        if (provider != null) {
            provider.play(true);
        }
    }

    /**
     * Plays the next ad slot on the passed in collection, if there is one
     * Called either to trigger a new collection playback, or when a slot completes its sequence
     * @return true if there is a slot to present for the passed in type, false otherwise
     */
    private boolean playNextSlot(IAdContext context, List<ISlot> slotCollection) {
        ISlot nextSlot = null;
        // pendingSlots refers to the same list that was passed in, so the removals below empty the
        // slot group itself, and later completions keep taking from it.
        pendingSlots = slotCollection;
        // Pops the next slot off the list
        if (slotCollection.size() > 0) {
            nextSlot = slotCollection.get(0);
            slotCollection.remove(0);
        }
        // Play an ad slot if there is one remaining in the passed in collection
        if (nextSlot != null) {
            // Falls back to the stored context when the caller passes null.
            if (context == null) {
                context = adsManager.adContext;
            }
            playSlot(context, nextSlot);
        }

        boolean hasNextSlot = nextSlot != null;
        // If there are no more postrolls, move the player to "complete" state
        if (!hasNextSlot && contentComplete) {
            playerCore.setProviderState(providerRegistry.getProviderId(), PlayerState.COMPLETE);
        }
        // When no slot is available in collection, will return false
        return hasNextSlot;
    }

    /**
     * Plays the slot in the ad playback view
     * @param slot the slot to play
     */
    private void playSlot(IAdContext context, ISlot slot) {
        // The player is shown as buffering while the ad loads; the ad events then take over
        // reporting.
        playerCore.setProviderState(providerRegistry.getProviderId(), PlayerState.BUFFERING);
        analytics.prepareForAdBreak();
        // Set up ui
        prepareForAd();
        // Show ad playback view
        playbackView.setVisibility(View.VISIBLE);
        playbackView.play(context, slot);
    }

    // Prepares core for ad playback
    private void prepareForAd() {
        playerCore.setControlsEnabled(false);
        // Remember the content state so it can be reloaded after the ads
        playerLoader.refresh();
        playerController.release(true);
    }

    // Gives the player back to the content once the ads are done
    private void prepareForContent() {
        playerCore.showContent();
        // Content is reloaded only when a snapshot was taken; otherwise only the controls are
        // restored.
        if (playerLoader.hasSnapshot()) {
            if (playerController.getVideoPlayer() != null) {
                // Any existing player is released first, so the reload starts on a free
                // controller.
                playerController.release(true);
            }
            FwMediaSnapshot snapshot = playerLoader;
            if (snapshot.hasSnapshot()) {
                // The saved position is converted from milliseconds to seconds, e.g. 65000 becomes
                // 65.0.
                snapshot.provider.load(snapshot.sourceUrl, snapshot.mediaId, snapshot.mimeType,
                        snapshot.requestHeaders, JsonUtils.toJson(snapshot.captionTracks), snapshot.autoStart,
                        snapshot.positionMs / 1000.0F, snapshot.playbackConfig, 1.0F);
            }
        }
        playerCore.setControlsEnabled(true);
    }

    @Override
    public void onTime(TimeEvent event) {
        IAdContext adContext = adsManager.adContext;
        // The position is truncated to whole seconds to match the slots' time positions.
        int position = (int)(providerRegistry.getPosition() / 1000);
        FwSlotGroups slotSchedule = this.slotSchedule;
        ISlot dueSlot = null;
        if (slotSchedule != null) {
            // Skip past every midroll whose position has been reached, the last of them is played
            while (slotSchedule.nextMidrollIndex < slotSchedule.midrollSlots.size()) {
                ISlot slot = slotSchedule.midrollSlots.get(slotSchedule.nextMidrollIndex);
                // A slot is due once its position is at or before the playhead. Example: with
                // mid-rolls at 10 and 20 and a seek to 25, the index moves past both and only the
                // slot at 20 plays.
                if (!(slot.getTimePosition() <= position)) {
                    break;
                }
                slotSchedule.nextMidrollIndex++;
                dueSlot = slot;
            }
        }
        if (dueSlot != null) {
            //Midroll time has been reached: play one
            playSlot(adContext, dueSlot);
        }
    }

    /**
     * Without a built slot schedule there are no postrolls and the player moves straight to complete.
     */
    public void onBeforeComplete() {
        // The flag is set first, so an empty postroll list makes playNextSlot move the player
        // straight to COMPLETE.
        contentComplete = true;
        playNextSlot(adsManager.adContext,
                slotSchedule != null ? slotSchedule.postrollSlots : new ArrayList<ISlot>());
    }
}
