/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** An HLS stream: the stand-in reads its playlist to tell whether it can be played. */
public final class HlsMediaSource extends UriMediaSource {

    private HlsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class Factory extends SourceFactory<HlsMediaSource> {

        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory, HlsMediaSource::new);
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            // The flag is ignored in this stub; ExoPlayer uses it when preparing.
            return this;
        }
    }
}
