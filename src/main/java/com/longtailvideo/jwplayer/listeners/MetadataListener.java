/*
 * Callback that receives ExoPlayer Metadata objects during media playback.
 */
package com.longtailvideo.jwplayer.listeners;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
