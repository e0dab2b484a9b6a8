/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/** An HLS stream: the stand-in reads its playlist to tell whether it can be played. */
public final class HlsMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public boolean isAvailable() {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            return dataSource.open(new DataSpec(uri)) != 0;
        } catch (IOException e) {
            return false;
        } finally {
            dataSource.close();
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(dataSourceFactory, uri);
        }
    }
}
