/*
 * Builds SharedPreferences from a Context by delegating to
 * VideoGalleryModule.Companion.provideSharedPreferences. get resolves the Context from its
 * provider on each call, and the video gallery component wraps this factory in DoubleCheck so the
 * lookup runs once there.
 */
package com.ixtenix.felis.videogallery.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;

    @Override // javax.inject.Provider
    public SharedPreferences get() {
        return providePreferences(this.contextProvider.get());
    }

    public SharedPreferencesFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SharedPreferencesFactory create(Provider<Context> provider) {
        return new SharedPreferencesFactory(provider);
    }

    /**
     * Throws NullPointerException if the module method returns null, so a null preferences object
     * never enters the graph.
     */
    public static SharedPreferences providePreferences(Context context) {
        return Preconditions.checkNotNullFromProvides(VideoGalleryModule.Companion.provideSharedPreferences(context));
    }
}
