/*
 * Provides TrackerPreferences built from SharedPreferences and a JsonParser. get asks both
 * providers on each call and builds a new TrackerPreferences through newInstance. Whether stores
 * share one preferences object depends on how the caller caches this factory or its preferences
 * provider.
 */
package com.ixtenix.felis.videogallery.core.tracker;

import android.content.SharedPreferences;

import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerStoreFactory implements Factory<TrackerPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<JsonParser> jsonParserProvider;

    @Override // javax.inject.Provider
    public TrackerPreferences get() {
        return newInstance(this.preferencesProvider.get(), this.jsonParserProvider.get());
    }

    /**
     * The preferences provider comes first. In the component it is the DoubleCheck-cached one, so
     * every store built there reads the same SharedPreferences.
     */
    public TrackerStoreFactory(Provider<SharedPreferences> provider, Provider<JsonParser> provider2) {
        this.preferencesProvider = provider;
        this.jsonParserProvider = provider2;
    }

    public static TrackerStoreFactory create(Provider<SharedPreferences> provider, Provider<JsonParser> provider2) {
        return new TrackerStoreFactory(provider, provider2);
    }

    public static TrackerPreferences newInstance(SharedPreferences sharedPreferences, JsonParser jsonParser) {
        return new TrackerPreferences(sharedPreferences, jsonParser);
    }
}
