/*
 * Builds VideoGalleryTrackerImpl from analytics, config, a JSON parser, tracker preferences and a
 * coroutine scope. get fetches the first four eagerly and wraps the scope provider in a Lazy. Each
 * get call makes a new tracker from whatever its providers return, so the component caches this
 * factory with DoubleCheck to keep a single tracker.
 */
package com.ixtenix.felis.videogallery.core.tracker;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VideoGalleryTrackerImplFactory implements Factory<VideoGalleryTrackerImpl> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Config> configProvider;
    private final Provider<JsonParser> jsonParserProvider;
    private final Provider<TrackerPreferences> trackerStateProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    @Override // javax.inject.Provider
    public VideoGalleryTrackerImpl get() {
        // DoubleCheck.lazy defers the scope lookup until the tracker first calls get on the Lazy,
        // then returns that same scope for later calls. The other four dependencies are resolved
        // right here, before the constructor runs, so a null from the core component surfaces at
        // tracker creation.
        return newInstance(this.analyticsProvider.get(), this.configProvider.get(), this.jsonParserProvider.get(), this.trackerStateProvider.get(), DoubleCheck.lazy(this.coroutineScopeProvider));
    }

    public VideoGalleryTrackerImplFactory(Provider<Analytics> provider, Provider<Config> provider2, Provider<JsonParser> provider3, Provider<TrackerPreferences> provider4, Provider<CoroutineScope> provider5) {
        this.analyticsProvider = provider;
        this.configProvider = provider2;
        this.jsonParserProvider = provider3;
        this.trackerStateProvider = provider4;
        this.coroutineScopeProvider = provider5;
    }

    public static VideoGalleryTrackerImplFactory create(Provider<Analytics> provider, Provider<Config> provider2, Provider<JsonParser> provider3, Provider<TrackerPreferences> provider4, Provider<CoroutineScope> provider5) {
        return new VideoGalleryTrackerImplFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static VideoGalleryTrackerImpl newInstance(Analytics analytics, Config config, JsonParser jsonParser, TrackerPreferences trackerPreferences, Lazy<CoroutineScope> lazy) {
        return new VideoGalleryTrackerImpl(analytics, config, jsonParser, trackerPreferences, lazy);
    }
}
