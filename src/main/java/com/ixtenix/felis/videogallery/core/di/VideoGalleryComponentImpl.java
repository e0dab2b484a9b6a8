/*
 * Wires the video gallery objects on top of a FelisCoreComponent. The nested factory checks the
 * core component for null and builds this class, whose constructor runs initialize to create every
 * provider once. Small adapter providers read Analytics, Config, JsonParser, Context and the main
 * CoroutineScope from the core component. SharedPreferences and the tracker are cached with
 * DoubleCheck, and the accessors hand those objects out. getFactory combines the cached tracker
 * with the core session on each call, while getScope and getConfig go straight to the core
 * component.
 */
package com.ixtenix.felis.videogallery.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.networking.util.JsonParser;
import com.ixtenix.felis.videogallery.core.impl.VideoGalleryFactory;
import com.ixtenix.felis.videogallery.core.tracker.TrackerPreferences;
import com.ixtenix.felis.videogallery.core.tracker.TrackerStoreFactory;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTrackerImpl;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTrackerImplFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VideoGalleryComponentImpl implements VideoGalleryComponent {
    private final FelisCoreComponent coreComponent;
    private final VideoGalleryComponentImpl self = this;
    private Provider<VideoGalleryTrackerImpl> videoGalleryTrackerImplProvider;
    private Provider<VideoGalleryTracker> videoGalleryTrackerProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<Config> configProvider;
    private Provider<JsonParser> jsonParserProvider;
    private Provider<TrackerPreferences> trackerStateProvider;
    private Provider<Context> contextProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<CoroutineScope> coroutineScopeProvider;

    public static final class VideoGalleryComponentFactoryImpl implements VideoGalleryComponent.Factory {
        private VideoGalleryComponentFactoryImpl() {
        }
        @Override
        public VideoGalleryComponent create(FelisCoreComponent coreComponent) {
            // The constructor is private, so this is the only way in from outside. It rejects a
            // null core component with NullPointerException before anything is wired.
            Preconditions.checkNotNull(coreComponent);
            return new VideoGalleryComponentImpl(coreComponent);
        }
    }

    /**
     * Defers to the core component on every get instead of caching, and fails with
     * NullPointerException if the core component returns null. The other nested providers below
     * follow the same pattern.
     */
    public static final class AnalyticsProvider implements Provider<Analytics> {
        private final FelisCoreComponent coreComponent;
        public AnalyticsProvider(FelisCoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Analytics get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.getAnalytics());
        }
    }

    public static final class ConfigProvider implements Provider<Config> {
        private final FelisCoreComponent coreComponent;
        public ConfigProvider(FelisCoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Config get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.getConfig());
        }
    }

    public static final class JsonParserProvider implements Provider<JsonParser> {
        private final FelisCoreComponent coreComponent;
        public JsonParserProvider(FelisCoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public JsonParser get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.getJsonParser());
        }
    }

    public static final class ContextProvider implements Provider<Context> {
        private final FelisCoreComponent coreComponent;
        public ContextProvider(FelisCoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.getContext());
        }
    }

    public static final class CoroutineScopeProvider implements Provider<CoroutineScope> {
        private final FelisCoreComponent coreComponent;
        public CoroutineScopeProvider(FelisCoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public CoroutineScope get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.getMainCoroutineScope());
        }
    }

    @Override
    public VideoGalleryFactory getFactory() {
        // Returns a new VideoGalleryFactory on each call, but every one shares the single cached
        // tracker. The session is re-read from the core component each time and must not be null.
        return new VideoGalleryFactory(videoGalleryTrackerProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.getSession$application_unityRelease()));
    }

    @Override
    public VideoGalleryTracker getTracker() {
        return videoGalleryTrackerProvider.get();
    }

    @Override
    public CoroutineScope getScope() {
        return Preconditions.checkNotNullFromComponent(coreComponent.getMainCoroutineScope());
    }

    @Override
    public Config getConfig() {
        return Preconditions.checkNotNullFromComponent(coreComponent.getConfig());
    }

    private VideoGalleryComponentImpl(FelisCoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        initialize(coreComponent);
    }

    /**
     * The steps run in dependency order because each create call captures the current value of a
     * field. A provider must be assigned before any later provider that takes it: moving the
     * JsonParserProvider assignment below TrackerStoreFactory.create, for example, would hand that
     * factory a null field.
     */
    private void initialize(FelisCoreComponent coreComponent) {
        AnalyticsProvider analyticsProvider2 = new AnalyticsProvider(coreComponent);
        this.analyticsProvider = analyticsProvider2;
        ConfigProvider configProvider2 = new ConfigProvider(coreComponent);
        this.configProvider = configProvider2;
        JsonParserProvider jsonParserProvider2 = new JsonParserProvider(coreComponent);
        this.jsonParserProvider = jsonParserProvider2;
        ContextProvider contextProvider2 = new ContextProvider(coreComponent);
        this.contextProvider = contextProvider2;
        // DoubleCheck caches the first SharedPreferences, so the module method and the Context
        // lookup run at most once per component.
        Provider<SharedPreferences> provider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider2));
        this.sharedPreferencesProvider = provider;
        // Not cached: a new TrackerPreferences is built whenever the tracker factory runs. Through
        // the cached tracker provider, that happens once per component.
        Provider<TrackerPreferences> create = TrackerStoreFactory.create(provider, this.jsonParserProvider);
        this.trackerStateProvider = create;
        this.coroutineScopeProvider = new CoroutineScopeProvider(coreComponent);
        Provider<VideoGalleryTrackerImpl> create2 = VideoGalleryTrackerImplFactory.create(this.analyticsProvider, this.configProvider, this.jsonParserProvider, create, this.coroutineScopeProvider);
        this.videoGalleryTrackerImplProvider = create2;
        // Wraps the tracker factory so that the first getTracker or getFactory call builds the
        // tracker, and every later call gets that same instance.
        this.videoGalleryTrackerProvider = DoubleCheck.provider((Provider) create2);
    }

    /**
     * Entry point for building the component; callers must pass a non-null FelisCoreComponent to
     * create.
     */
    public static VideoGalleryComponent.Factory builder() {
        return new VideoGalleryComponentFactoryImpl();
    }
}
