/*
 * Dagger factory that builds a LegacyEventMigrationCallback from a database provider and a JSON
 * parser provider. Each get call fetches the database at once but wraps the parser provider in a
 * Lazy, so the parser is fetched only when the callback first asks for it.
 */
package com.ixtenix.felis.core.di.LegacyEventsMigration;

import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResponseParserFactory implements Factory<LegacyEventMigrationCallback> {

    private final javax.inject.Provider<LegacyEventDatabase> databaseProvider;
    private final javax.inject.Provider<JsonParser> jsonParserProvider;

    public ResponseParserFactory(javax.inject.Provider<LegacyEventDatabase> databaseProvider, javax.inject.Provider<JsonParser> jsonParserProvider) {
        this.databaseProvider = databaseProvider;
        this.jsonParserProvider = jsonParserProvider;
    }

    public static LegacyEventMigrationCallback newInstance(LegacyEventDatabase database, Lazy<JsonParser> jsonParser) {
        return new LegacyEventMigrationCallback(database, jsonParser);
    }

    public static ResponseParserFactory create(javax.inject.Provider<LegacyEventDatabase> databaseProvider, javax.inject.Provider<JsonParser> jsonParserProvider) {
        return new ResponseParserFactory(databaseProvider, jsonParserProvider);
    }

    @Override
    public LegacyEventMigrationCallback get() {
        // DoubleCheck.lazy caches the first value it obtains, so one callback sees a single
        // parser; each get call still creates a new callback.
        return newInstance(databaseProvider.get(), DoubleCheck.lazy(jsonParserProvider));
    }
}
