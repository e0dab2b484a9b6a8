/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends UriMediaSource {

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class Factory extends SourceFactory<ExtractorMediaSource> {

        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory, ExtractorMediaSource::new);
        }
    }
}
