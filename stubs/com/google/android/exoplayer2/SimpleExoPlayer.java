/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer, Player.AudioComponent {
    /** How long every medium plays: the stand-in decodes nothing. */
    static final long MEDIA_DURATION_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = this::onEnded;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;
    private long playingSince;
    private float volume = 1f;

    /**
     * The video listener is ignored, so it never gets the video size or first-frame events that
     * ExoPlayer would send.
     */
    public void addVideoListener(VideoListener listener) {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            position = 0;
        }
        setState(STATE_BUFFERING);
        // Nothing is loaded or decoded here: one main-thread post turns buffering into ready if
        // the source reports itself available, and otherwise reports an IOException error.
        handler.post(() -> {
            if (this.mediaSource == mediaSource && state == STATE_BUFFERING) {
                if (mediaSource.isAvailable()) {
                    setState(STATE_READY);
                    play();
                } else {
                    ExoPlaybackException error = new ExoPlaybackException(new java.io.IOException("media not available"));
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                }
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        if (!playWhenReady) {
            position = getCurrentPosition();
            handler.removeCallbacks(end);
        }
        this.playWhenReady = playWhenReady;
        play();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, MEDIA_DURATION_MS));
        handler.removeCallbacks(end);
        if (state == STATE_ENDED && position < MEDIA_DURATION_MS) {
            setState(STATE_READY);
        }
        play();
    }

    @Override
    public long getDuration() {
        return mediaSource == null ? 0 : MEDIA_DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(MEDIA_DURATION_MS, position + SystemClock.uptimeMillis() - playingSince);
        }
        return position;
    }

    @Override
    public AudioComponent getAudioComponent() {
        return this;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        position = getCurrentPosition();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        mediaSource = null;
    }

    private void play() {
        if (state == STATE_READY && playWhenReady) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(end);
            handler.postDelayed(end, MEDIA_DURATION_MS - position);
        }
    }

    private void onEnded() {
        position = MEDIA_DURATION_MS;
        setState(STATE_ENDED);
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
