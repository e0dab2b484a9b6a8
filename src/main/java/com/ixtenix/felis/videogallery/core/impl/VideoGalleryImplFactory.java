/*
 * Provides VideoGalleryFactory objects from a tracker provider and a session provider. get pulls
 * both values on every call and passes them to newInstance, so each call yields a new
 * VideoGalleryFactory. Any sharing of the tracker or session depends on the providers given to
 * create.
 */
package com.ixtenix.felis.videogallery.core.impl;

import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoGalleryImplFactory implements Factory<VideoGalleryFactory> {
    private final Provider<VideoGalleryTracker> trackerProvider;
    private final Provider<Session> sessionProvider;

    @Override // javax.inject.Provider
    public VideoGalleryFactory get() {
        return newInstance(this.trackerProvider.get(), this.sessionProvider.get());
    }

    public VideoGalleryImplFactory(Provider<VideoGalleryTracker> provider, Provider<Session> provider2) {
        this.trackerProvider = provider;
        this.sessionProvider = provider2;
    }

    public static VideoGalleryImplFactory create(Provider<VideoGalleryTracker> provider, Provider<Session> provider2) {
        return new VideoGalleryImplFactory(provider, provider2);
    }

    /**
     * Builds the object with the same constructor call that the component's getFactory uses.
     */
    public static VideoGalleryFactory newInstance(VideoGalleryTracker videoGalleryTracker, Session session) {
        return new VideoGalleryFactory(videoGalleryTracker, session);
    }
}
