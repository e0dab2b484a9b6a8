/*
 * Wraps a SharedPreferences provider so Dagger can build a SharedPreferencesPayloadStore. get()
 * fetches the preferences and passes them to newInstance(), which calls the store's constructor.
 */
package com.ixtenix.felis.billing.core;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<SharedPreferencesPayloadStore> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(Provider<SharedPreferences> provider) {
        this.preferencesProvider = provider;
    }

    @Override // javax.inject.Provider
    public SharedPreferencesPayloadStore get() {
        // A new store object is created on each call, but it wraps whatever SharedPreferences
        // instance the provider returns.
        return newInstance(this.preferencesProvider.get());
    }

    public static PreferencesStoreFactory create(Provider<SharedPreferences> provider) {
        return new PreferencesStoreFactory(provider);
    }

    public static SharedPreferencesPayloadStore newInstance(SharedPreferences sharedPreferences) {
        return new SharedPreferencesPayloadStore(sharedPreferences);
    }
}
