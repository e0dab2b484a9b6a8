/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    private CacheUtil() {
    }

    /** Reads the whole medium from the data source into the cache; stops when canceled. */
    public static void cache(DataSpec dataSpec, SimpleCache cache, CacheKeyFactory cacheKeyFactory,
            DataSource dataSource, ProgressListener progressListener, AtomicBoolean isCanceled)
            throws IOException, InterruptedException {
        long length = dataSource.open(dataSpec);
        long cached = 0;
        try (OutputStream out = cache.write(dataSpec, cacheKeyFactory)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = dataSource.read(buffer, 0, buffer.length)) > 0; ) {
                if (isCanceled != null && isCanceled.get()) {
                    throw new InterruptedException("caching canceled");
                }
                // This stub fails past the limit; in ExoPlayer the evictor removes old spans
                // instead.
                if (cached + n > cache.evictor.maxBytes()) {
                    throw new IOException("medium larger than the cache");
                }
                out.write(buffer, 0, n);
                cached += n;
                if (progressListener != null) {
                    progressListener.onProgress(length, cached, n);
                }
            }
        } finally {
            dataSource.close();
        }
    }

    public static void remove(DataSpec dataSpec, SimpleCache cache, CacheKeyFactory cacheKeyFactory) {
        cache.fileFor(dataSpec, cacheKeyFactory).delete();
    }
}
