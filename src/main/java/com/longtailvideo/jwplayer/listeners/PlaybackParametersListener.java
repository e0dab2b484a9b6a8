/*
 * Callback notified with ExoPlayer playback parameters, such as speed and pitch.
 */
package com.longtailvideo.jwplayer.listeners;

import com.google.android.exoplayer2.PlaybackParameters;

public interface PlaybackParametersListener {
    void onPlaybackParameters(PlaybackParameters playbackParameters);
}
