/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2;

/** Playback speed and pitch handed to listeners; the stand-in plays at normal speed. */
public final class PlaybackParameters {
}
