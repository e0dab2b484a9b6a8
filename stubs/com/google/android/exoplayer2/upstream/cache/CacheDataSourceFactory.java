/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;

/** Reads a medium from the cache where it is cached, else from the upstream source. */
public final class CacheDataSourceFactory implements DataSource.Factory {
    private final SimpleCache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        DataSource upstream = upstreamFactory.createDataSource();
        return new DataSource() {
            private InputStream cached;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                cached = cache.read(dataSpec);
                // Upstream reads are not written to the cache here, unlike ExoPlayer's
                // CacheDataSource.
                return cached != null ? cached.available() : upstream.open(dataSpec);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return cached != null ? cached.read(buffer, offset, length) : upstream.read(buffer, offset, length);
            }

            @Override
            public void close() {
                try {
                    if (cached != null) {
                        cached.close();
                    }
                } catch (IOException ignored) {
                }
                upstream.close();
            }
        };
    }
}
