/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 * The view shows a plain placeholder instead of video. A tap plays or pauses; while playing, a plain
 * clock reports the time each second and completion at the end of the item, all to the listeners on
 * the main thread. setFullscreen asks the fullscreen handler and reports the change.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.*;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.RelatedPluginEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {
    /** Length of the placeholder item, in seconds (no media is decoded). */
    public static final int PLACEHOLDER_SECONDS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners of every kind share this one list and are filtered by type when an event fires.
     * The ad, related-play, playlist-item and error listeners are stored but never called here,
     * since no ads, related items or errors occur.
     */
    private final List<Object> listeners = new ArrayList<>();
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private FullscreenHandler fullscreenHandler;
    private PlayerState state = PlayerState.IDLE;
    private boolean fullscreen;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            // Each tick adds one whole second and reports it against the fixed 30-second length,
            // whatever the playlist holds. For example, the tenth tick reports position 10 of 30,
            // and the thirtieth ends the item.
            TimeEvent time = new TimeEvent(position, PLACEHOLDER_SECONDS);
            for (VideoPlayerEvents.OnTimeListener l : of(VideoPlayerEvents.OnTimeListener.class)) l.onTime(time);
            if (position >= PLACEHOLDER_SECONDS) {
                state = PlayerState.COMPLETE;
                // Completion rewinds the position to zero, so a later play restarts the
                // placeholder item from the start.
                position = 0;
                for (VideoPlayerEvents.OnCompleteListener l : of(VideoPlayerEvents.OnCompleteListener.class)) l.onComplete(new CompleteEvent());
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public JWPlayerView(Context context) {
        this(context, null);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            if (state == PlayerState.PLAYING) pause(); else play();
        });
    }

    public void setup(PlayerConfig config) {
        handler.removeCallbacks(tick);
        this.config = config;
        state = PlayerState.IDLE;
        position = 0;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public PlayerState getState() {
        return state;
    }

    public void play() {
        if (state == PlayerState.PLAYING || config.getPlaylist() == null || config.getPlaylist().isEmpty()) return;
        PlayEvent event = new PlayEvent(state);
        state = PlayerState.PLAYING;
        for (VideoPlayerEvents.OnPlayListener l : of(VideoPlayerEvents.OnPlayListener.class)) l.onPlay(event);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (state != PlayerState.PLAYING) return;
        handler.removeCallbacks(tick);
        state = PlayerState.PAUSED;
        PauseEvent event = new PauseEvent(PlayerState.PLAYING);
        for (VideoPlayerEvents.OnPauseListener l : of(VideoPlayerEvents.OnPauseListener.class)) l.onPause(event);
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    /**
     * allowRotation is ignored here; the flag only toggles state, tells the handler and notifies
     * fullscreen listeners.
     */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        if (fullscreenHandler != null) {
            if (fullscreen) fullscreenHandler.onFullscreenRequested(); else fullscreenHandler.onFullscreenExitRequested();
        }
        FullscreenEvent event = new FullscreenEvent(fullscreen);
        for (VideoPlayerEvents.OnFullscreenListener l : of(VideoPlayerEvents.OnFullscreenListener.class)) l.onFullscreen(event);
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * onStart, onResume and onStop do nothing here, and onPause only pauses the placeholder clock,
     * unlike the JW Player view, which manages its player through these lifecycle calls.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
        pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        listeners.clear();
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> of(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object l : listeners) if (type.isInstance(l)) result.add((T) l);
        return result;
    }

    private void add(Object l) { if (!listeners.contains(l)) listeners.add(l); }

    private void remove(Object l) { listeners.remove(l); }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { add(l); }
    public void removeOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { remove(l); }
    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener l) { add(l); }
    public void removeOnPlayListener(VideoPlayerEvents.OnPlayListener l) { remove(l); }
    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener l) { add(l); }
    public void removeOnPauseListener(VideoPlayerEvents.OnPauseListener l) { remove(l); }
    public void addOnPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener l) { add(l); }
    public void removeOnPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener l) { remove(l); }
    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener l) { add(l); }
    public void removeOnTimeListener(VideoPlayerEvents.OnTimeListener l) { remove(l); }
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { add(l); }
    public void removeOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { remove(l); }
    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener l) { add(l); }
    public void removeOnErrorListener(VideoPlayerEvents.OnErrorListener l) { remove(l); }
    public void addOnRelatedPlayListener(RelatedPluginEvents.OnRelatedPlayListener l) { add(l); }
    public void removeOnRelatedPlayListener(RelatedPluginEvents.OnRelatedPlayListener l) { remove(l); }
    public void addOnAdPlayListener(AdvertisingEvents.OnAdPlayListener l) { add(l); }
    public void removeOnAdPlayListener(AdvertisingEvents.OnAdPlayListener l) { remove(l); }
    public void addOnAdPauseListener(AdvertisingEvents.OnAdPauseListener l) { add(l); }
    public void removeOnAdPauseListener(AdvertisingEvents.OnAdPauseListener l) { remove(l); }
    public void addOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener l) { add(l); }
    public void removeOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener l) { remove(l); }
    public void addOnAdImpressionListener(AdvertisingEvents.OnAdImpressionListener l) { add(l); }
    public void removeOnAdImpressionListener(AdvertisingEvents.OnAdImpressionListener l) { remove(l); }
    public void addOnAdClickListener(AdvertisingEvents.OnAdClickListener l) { add(l); }
    public void removeOnAdClickListener(AdvertisingEvents.OnAdClickListener l) { remove(l); }
    public void addOnAdSkippedListener(AdvertisingEvents.OnAdSkippedListener l) { add(l); }
    public void removeOnAdSkippedListener(AdvertisingEvents.OnAdSkippedListener l) { remove(l); }
    public void addOnAdErrorListener(AdvertisingEvents.OnAdErrorListener l) { add(l); }
    public void removeOnAdErrorListener(AdvertisingEvents.OnAdErrorListener l) { remove(l); }
}
