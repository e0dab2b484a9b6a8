/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2;

/**
 * Declares only part of ExoPlayer's Player interface; the four state constants keep the library's
 * values.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
                                     com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }

    interface AudioComponent {
        void setVolume(float volume);

        float getVolume();
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    AudioComponent getAudioComponent();

    void stop();

    void release();
}
