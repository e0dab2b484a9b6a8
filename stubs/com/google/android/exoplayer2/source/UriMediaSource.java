/*
 * Part of the ExoPlayer 2.x stand-in (no such class in ExoPlayer): the body of the media sources read
 * from one URI (progressive media and HLS streams) and of their factories. A source can be played when
 * its URI can be read.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.function.BiFunction;

public abstract class UriMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    protected UriMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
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

    public abstract static class SourceFactory<S extends UriMediaSource> {
        private final DataSource.Factory dataSourceFactory;
        private final BiFunction<DataSource.Factory, Uri, S> source;

        protected SourceFactory(DataSource.Factory dataSourceFactory, BiFunction<DataSource.Factory, Uri, S> source) {
            this.dataSourceFactory = dataSourceFactory;
            this.source = source;
        }

        public S createMediaSource(Uri uri) {
            return source.apply(dataSourceFactory, uri);
        }
    }
}
