/*
 * Keeps one shared ExoPlayer disk cache for renderer videos, with least-recently-used eviction.
 * Creating the instance empties the cache folder under the app's external files directory.
 * preCacheMediaSource then downloads a URI fully into the cache and returns a media source that
 * reads through it. The last cached request is remembered so cleanup can remove exactly that
 * entry.
 */
package com.ixtenix.inventory.renderer.view.impl.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoCacheHelper {

    private static final long EXOPLAYER_MAX_CACHE_SIZE = 10485760; //10 MB

    /**
     * Created lazily; only the Activity passed to the first getInstance call is used for setup.
     */
    private static VideoCacheHelper instance;

    private SimpleCache simpleCache;
    private DataSpec dataSpec;
    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private VideoCacheHelper(Activity activity) {
        setupCache(activity);
    }

    /**
     * Later calls ignore their argument and return the existing instance.
     */
    static VideoCacheHelper getInstance(Activity activity){
        if(instance == null){
            instance = new VideoCacheHelper(activity);
        }
        return instance;
    }

    private void setupCache(Activity context) {
        log.debug("setupCache");

        /*Empty the cache directory left from earlier runs*/
        File file = context.getExternalFilesDir(null);
        File cacheDirectory = new File(file, "o7inventoryRendererCache");
        // Deletes whatever a previous run left in this folder before SimpleCache opens it.
        cleanupFolder(cacheDirectory);

        // Evicts the least recently used content once the cached bytes exceed
        // EXOPLAYER_MAX_CACHE_SIZE.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(EXOPLAYER_MAX_CACHE_SIZE);
        simpleCache = new SimpleCache(cacheDirectory, evictor, new ExoDatabaseProvider(context.getApplicationContext()));
    }

    MediaSource preCacheMediaSource(Uri mediaSourceUrl, Context applicationContext,
                                    AtomicBoolean isCachingCanceled) throws IOException, InterruptedException {
        log.debug("preCacheMediaSource - caching started");
        long cachingStartedAt = System.currentTimeMillis();

        // Kept in a field so cleanup can remove this URI's cached data; each call overwrites it,
        // so only the latest URI is removed.
        dataSpec = new DataSpec(mediaSourceUrl);

        DefaultDataSource dataSource = new DefaultDataSourceFactory(applicationContext,
                Util.getUserAgent(applicationContext, "o7InventoryVideoRenderer")).createDataSource();

        // Blocking download of the whole resource into simpleCache. The shared flag lets the
        // caller abort it partway.
        CacheUtil.cache(dataSpec, simpleCache, null, dataSource, null, isCachingCanceled);

        MediaSource mediaSource = buildMediaSource(mediaSourceUrl, applicationContext.getApplicationContext());

        log.debug("onVideoPreload - caching finished = {}", System.currentTimeMillis() - cachingStartedAt);

        return mediaSource;
    }

    private MediaSource buildMediaSource(Uri uri, Context context) {
        // Reads from simpleCache first and falls back to the network for ranges that are not
        // cached.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache,
                new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "o7InventoryVideoRenderer")));
        return new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
    }

    void cleanup(){
        if(dataSpec != null) {
            // Skipped when nothing has been cached yet.
            CacheUtil.remove(dataSpec, simpleCache, null);
        }
    }

    private void cleanupFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }

        // Only direct entries are deleted. listFiles returns null on an I/O error, and that case
        // is tolerated.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
