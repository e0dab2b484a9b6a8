/*
 * Stand-in for ExoPlayer 2.x (a media player, not rebuilt here; the served 2.19 lacks this older API):
 * called members only. Media are fetched into the cache for real; playback is a plain clock that reports
 * ready, then ended after the media's duration, to the listeners on the main thread.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One file a cached medium, in the cache folder, named by the key of its URI. */
public final class SimpleCache {
    private final File directory;
    final CacheEvictor evictor;

    /**
     * databaseProvider is ignored; ExoPlayer keeps the cache index in its database.
     */
    public SimpleCache(File directory, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.directory = directory;
        this.evictor = evictor;
        directory.mkdirs();
    }

    File fileFor(DataSpec dataSpec, CacheKeyFactory keyFactory) {
        String key = keyFactory != null ? keyFactory.buildCacheKey(dataSpec) : dataSpec.uri.toString();
        return new File(directory, Integer.toHexString(key.hashCode()));
    }

    InputStream read(DataSpec dataSpec) throws IOException {
        File file = fileFor(dataSpec, null);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    OutputStream write(DataSpec dataSpec, CacheKeyFactory keyFactory) throws IOException {
        return new FileOutputStream(fileFor(dataSpec, keyFactory));
    }
}
