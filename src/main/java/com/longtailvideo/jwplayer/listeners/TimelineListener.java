/*
 * Callback notified when the ExoPlayer timeline changes, along with its manifest.
 */
package com.longtailvideo.jwplayer.listeners;

import com.google.android.exoplayer2.Timeline;

public interface TimelineListener {
    void onTimelineChanged(Timeline timeline, Object manifest);
}
