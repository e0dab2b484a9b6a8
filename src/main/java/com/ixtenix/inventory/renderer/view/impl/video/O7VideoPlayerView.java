/*
 * Plays a preloaded video ad inside a closeable renderer view, linking ExoPlayer events to
 * O7VideoPlayer callbacks and to VideoNavigation controls. Inbound commands arrive as video-scheme
 * URIs in dispatchOutboundViewMethod and go to a VideoInboundMethodParser, which is given this
 * view as its receiver. The expected order is preload, which caches the media and stores
 * mediaSource, then play, which prepares the player with it. The player listener, pause, resume
 * and replay all share currentVideoPositionMillis, where -1 means playback has not yet been paused
 * or finished. cleanup releases the player, the cached entry and the callback target under
 * cleanupLock, and the UI-thread caching callbacks take the same lock.
 */
package com.ixtenix.inventory.renderer.view.impl.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.parser.O7MethodParser;
import com.ixtenix.inventory.renderer.view.CreativeMetadataContext;
import com.ixtenix.inventory.renderer.view.ViewSchemes;
import com.ixtenix.inventory.renderer.view.click.OnClickNoSwipeListenerImpl;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonLocation;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonType;
import com.ixtenix.inventory.renderer.view.closeable.CloseableRendererView;
import com.ixtenix.inventory.renderer.view.impl.video.method.inbound.VideoInboundMethodParser;
import com.ixtenix.inventory.renderer.view.impl.video.method.inbound.VideoInboundMethodReceiver;
import com.ixtenix.inventory.renderer.view.impl.video.method.outbound.VideoOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.view.impl.video.navigation.VideoNavigation;
import com.ixtenix.inventory.renderer.view.impl.video.navigation.VideoNavigationClickCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class O7VideoPlayerView extends CloseableRendererView implements VideoNavigationClickCallback,
        VideoInboundMethodReceiver {

    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private SimpleExoPlayer exoPlayer;
    private PlayerView exoPlayerView;
    private O7VideoPlayer o7VideoPlayer;
    private VideoCacheHelper videoCacheHelper;
    private VideoNavigation videoNavigation;

    private Lock cleanupLock = new ReentrantLock();
    /**
     * Holds -1 until playback is paused or ends. A pause stores the playhead, the end stores the
     * duration, and replay resets it to -1. The STATE_READY handler uses a negative value to tell
     * a first start from a resume.
     */
    private long currentVideoPositionMillis = -1L;

    /**
     * Passed into the cache download. cleanup sets it to stop a running download, and each preload
     * clears it again.
     */
    private AtomicBoolean isCachingCanceled = new AtomicBoolean(false);

    private O7MethodParser methodParser;
    /**
     * False until onEnableClick runs; until then taps on the video are only logged.
     */
    private boolean isClickEnabled;
    /**
     * Set by onVideoPreload and consumed by onVideoPlay. It keeps its previous value, initially
     * null, if caching fails or never ran.
     */
    private MediaSource mediaSource;

    /**
     * Held weakly so this view does not keep the Activity alive. It stays empty when the context
     * is not an Activity.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    public O7VideoPlayerView(Context context, RendererViewOutboundMethodDispatcher
            rendererViewOutboundMethodDispatcher) {
        super(context);

        if (context instanceof Activity) {
            activityWeakReference = new WeakReference<>((Activity) context);
        }

        methodParser = new VideoInboundMethodParser(this);
        VideoOutboundMethodDispatcher videoOutboundMethodDispatcher = new VideoOutboundMethodDispatcher(rendererViewOutboundMethodDispatcher);
        o7VideoPlayer = new O7VideoPlayer(videoOutboundMethodDispatcher, (Activity) context);
        // Must run after the Activity reference is stored, because it builds the cache helper from
        // that reference.
        setupExoPlayer();

        videoNavigation = new VideoNavigation(this, context);

        setCloseButtonLocation(CloseButtonLocation.TOP_RIGHT, true);
        // Closing reports the close to the player callbacks first, then releases everything
        // through cleanup.
        setCloseButtonListener((view) -> closePlayerView());
    }

    private void setupExoPlayer() {
        exoPlayer = ExoPlayerFactory.newSimpleInstance(getContext());
        // Playback begins as soon as the player is prepared and ready, without a separate play
        // call.
        exoPlayer.setPlayWhenReady(true);

        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }
        });

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                log.debug("onPlayerStateChanged - playerState = {}", playbackState);
                switch (playbackState) {
                    case Player.STATE_READY:
                        // Only the first READY after a fresh start or a replay reports the start.
                        // A READY after a resume keeps the stored position and skips this call.
                        if (currentVideoPositionMillis < 0) {
                            o7VideoPlayer.onVideoStarted(exoPlayer.getDuration());
                        }

                        // Navigation gets the remaining whole seconds, so after a resume it shows
                        // the time left rather than the full length.
                        int videoLeftSecs = getVideoLeftSecs(exoPlayer);
                        videoNavigation.onVideoStarted(videoLeftSecs);
                        break;

                    case Player.STATE_ENDED:
                        o7VideoPlayer.onVideoCompleted();
                        videoNavigation.onVideoCompleted();
                        // Storing the duration makes isVideoCompleted true, so later onPause and
                        // onResume calls do nothing.
                        currentVideoPositionMillis = exoPlayer.getDuration();
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                log.warn("onPlayerError - error = {}", error.getLocalizedMessage());
                o7VideoPlayer.onVideoError();
                // A playback error is reported and then closes the whole view.
                closePlayerView();
            }
        });

        exoPlayerView = new PlayerView(getContext());
        exoPlayerView.setPlayer(exoPlayer);
        // The built-in controls are hidden, and taps go to onVideoClicked instead.
        exoPlayerView.setUseController(false);

        exoPlayerView.setOnTouchListener(new OnClickNoSwipeListenerImpl() {
            @Override
            public void onClicked() {
                onVideoClicked();
            }
        });

        addView(exoPlayerView);
        // This is a shared singleton, so only the Activity of the first view ever created
        // configures the cache.
        videoCacheHelper = VideoCacheHelper.getInstance(activityWeakReference.get());
    }

    @Override
    public void loadContent(String content) {
    }

    @Override
    public void dispatchOutboundViewMethod(String method) {
        log.debug("dispatchOutboundViewMethod - method = {}", method);

        Uri uri = Uri.parse(method);
        // Only URIs whose scheme matches the video scheme are accepted; anything else throws.
        if (uri == null || !ViewSchemes.VIDEO.isEqualTo(uri.getScheme())) {
            throw new RuntimeException("Method not a valid Uri");
        }

        try {
            methodParser.parseMethodUri(uri);
        } catch (NoSuchMethodException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        // This flag is set first so that a download still running in onVideoPreload stops.
        isCachingCanceled.set(true);

        // The lock keeps the UI-thread caching callbacks from running while the fields they read
        // are being nulled. Nulling the fields makes a repeated call skip the player parts.
        cleanupLock.lock();
        try {
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }

            if (videoCacheHelper != null) {
                videoCacheHelper.cleanup();
            }

            if (o7VideoPlayer != null) {
                o7VideoPlayer.cleanup();
                o7VideoPlayer = null;
            }
        } finally {
            cleanupLock.unlock();
        }
    }

    @Override
    public void onPause() {
        // Acts only on an active, unfinished video. It records the playhead before stopping so
        // onResume can seek back to it.
        if (exoPlayer != null && exoPlayer.getPlayWhenReady() && !isVideoCompleted()) {
            exoPlayerView.onPause();
            currentVideoPositionMillis = exoPlayer.getCurrentPosition();
            exoPlayer.setPlayWhenReady(false);
            videoNavigation.onVideoStopped();
            o7VideoPlayer.onVideoPaused();
        }
    }

    @Override
    public void onResume() {
        // Requires a stored position above zero, so it acts only after onPause recorded one. A
        // completed video stays stopped.
        if (exoPlayer != null && currentVideoPositionMillis > 0 && !isVideoCompleted()) {
            exoPlayerView.onResume();
            exoPlayer.seekTo(currentVideoPositionMillis);
            exoPlayer.setPlayWhenReady(true);
            o7VideoPlayer.onVideoResumed();
        }
    }

    private boolean isVideoCompleted() {
        // True once the stored position reaches the duration, which the STATE_ENDED handler
        // ensures.
        return exoPlayer != null && currentVideoPositionMillis >= exoPlayer.getDuration();
    }

    @Override
    public boolean isInContainerViewHierarchy() {
        return true;
    }

    @Override
    public void notifyViewOnTop() {
        o7VideoPlayer.onVideoViewOnTop();
    }

    @Override
    public void updateContext(Context newContext) {
        if (newContext instanceof Activity) {
            activityWeakReference = new WeakReference<>((Activity) newContext);
            o7VideoPlayer.updateActivity((Activity) newContext);
        }
    }

    private void closePlayerView() {
        if (o7VideoPlayer != null) {
            o7VideoPlayer.onVideoClosed();
        }
        cleanup();
    }

    private int getVideoLeftSecs(ExoPlayer exoPlayer) {
        // Example: with a duration of 30000 ms and a position of -1 the result is 30 s. After a
        // pause at 12500 ms the remainder is 17500 ms, which truncates to 17 s.
        long videoDuration = currentVideoPositionMillis < 0 ? exoPlayer.getDuration() :
                exoPlayer.getDuration() - currentVideoPositionMillis;
        return (int) (videoDuration / 1000);
    }

    private void onVideoClicked() {
        if (isClickEnabled) {
            o7VideoPlayer.onVideoClicked();
        } else {
            log.debug("Video can't be clicked yet");
        }
    }

    @Override
    public void onMuteButtonClicked(boolean isSetMuted) {
        Player.AudioComponent audioComponent = exoPlayer.getAudioComponent();
        if (audioComponent != null) {
            // Volume 0 mutes and 1 restores full volume. The mute or unmute callback fires even
            // when there is no audio component.
            audioComponent.setVolume(isSetMuted ? 0 : 1);
        }

        if (isSetMuted) {
            o7VideoPlayer.onVideoMuted();
        } else {
            o7VideoPlayer.onVideoUnmuted();
        }
    }

    @Override
    public void onReplayButtonClicked() {
        // Resetting the value to -1 makes the next READY report a fresh start to the callbacks.
        currentVideoPositionMillis = -1;
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.seekTo(0);
    }

    @Override
    public void onVideoPreload(String mediaSourceUrl) {
        log.debug("onVideoPreload - mediaSourceUrl = {}", mediaSourceUrl);

        Uri contentUri = Uri.parse(mediaSourceUrl);
        // Cleared so that a cancel left from an earlier cleanup does not abort this download.
        isCachingCanceled.set(false);

        if (videoCacheHelper != null) {
            try {
                // Blocks the calling thread until the whole resource is cached. Cancellation
                // through the flag and network errors both end up in the catch below.
                mediaSource = videoCacheHelper.preCacheMediaSource(contentUri,
                        activityWeakReference.get(), isCachingCanceled);
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // Both posted blocks run only after caching has returned. They take
                    // cleanupLock and are skipped if cleanup has already dropped the player
                    // callbacks.
                    activity.runOnUiThread(() -> {
                        cleanupLock.lock();
                        try {
                            if (o7VideoPlayer != null) {
                                o7VideoPlayer.onVideoCachingStarted();
                            }
                        } finally {
                            cleanupLock.unlock();
                        }
                    });
                }

            } catch (IOException | InterruptedException e) {
                log.warn("onVideoPreload - caching interrupted - {}", e.getLocalizedMessage(), e);
                // On failure no caching-stopped or preloaded notification is sent.
                return;
            }

            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    cleanupLock.lock();
                    try {
                        if (o7VideoPlayer != null) {
                            o7VideoPlayer.onVideoCachingStopped();
                            o7VideoPlayer.onVideoPreloaded();
                        }
                    } finally {
                        cleanupLock.unlock();
                    }
                });
            }
        } else {
            log.debug("onVideoPreload - videoCacheHelper null");
        }
    }

    @Override
    public void onVideoPlay() {
        log.debug("onVideoPlay");

        videoNavigation.addNavigationControls(this);

        // Uses the media source from the last preload, resetting position and state so playback
        // starts from the beginning.
        exoPlayer.prepare(mediaSource, true, true);

        o7VideoPlayer.onVideoPlay();
    }

    @Override
    public void onShowCloseButton() {
        log.debug("onShowCloseButton");
        setCloseButtonType(CloseButtonType.IMAGE);
    }

    @Override
    public void onEnableClick() {
        log.debug("onEnableClick");
        isClickEnabled = true;
    }

    @Override
    public CreativeMetadataContext getCreativeMetadataContext() {
        // The duration is passed as a float; both values are 0 once the player has been released.
        return new CreativeMetadataContext(exoPlayer != null ? exoPlayer.getDuration() : 0.0f,
                exoPlayer != null ? exoPlayer.getVolume() : 0.0f);
    }

    @Override
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        Map<View, FriendlyObstructionPurpose> obstructions = new HashMap<>();
        obstructions.putAll(super.getFriendlyObstructions());
        // Navigation entries replace base-view entries for the same view key.
        obstructions.putAll(videoNavigation.getFriendlyObstructions());
        return obstructions;
    }

    @Override
    public View getAdView() {
        return exoPlayerView;
    }
}
