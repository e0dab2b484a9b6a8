/*
 * Copies selected MediaItem fields into plain fields whenever refresh runs, and decides whether
 * the content is in a state to play ads. Call refresh before reading the fields or isPlayable.
 * Until then mediaId is null and positionValid is false, so isPlayable returns false.
 */
package com.longtailvideo.jwplayer.freewheel;

import android.text.TextUtils;

import com.longtailvideo.jwplayer.core.b.MediaItem;
import com.longtailvideo.jwplayer.media.source.MediaUrlType;

import java.util.Map;

/**
 * Mutable snapshot of the JW Player MediaItem fields used by FreeWheel ad operations.
 */
final class FwMediaSnapshot {
    String clipId;
    String contentType;
    boolean fullscreen;
    boolean live;
    Map<String, String> metadata;
    final MediaItem mediaItem;
    String mediaId;
    private boolean positionValid;
    long position;
    String providerId;

    FwMediaSnapshot(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public final void refresh() {
        this.mediaId = mediaItem.mediaId;
        this.position = mediaItem.getPosition();
        this.live = mediaItem.live;
        this.providerId = mediaItem.getProviderId();
        this.fullscreen = mediaItem.fullscreen;
        this.contentType = MediaUrlType.inferContentType(mediaItem.file);
        this.metadata = mediaItem.metadata;
        this.clipId = mediaItem.clipId;
        long duration = mediaItem.getDuration();
        // Valid when duration is unknown (zero or less) or when the position is more than 1000
        // before the end. With duration 60000, position 59500 fails because 59500 < 59000 is
        // false, while 58000 passes.
        this.positionValid = duration <= 0 || this.position < duration - 1000;
    }

    final boolean isPlayable() {
        // Requires both a non-empty mediaId and a valid position from the last refresh.
        return !TextUtils.isEmpty(this.mediaId) && this.positionValid;
    }
}
