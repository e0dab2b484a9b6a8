/*
 * Creates SharedPreferencesMetaStorage for Dagger from a Context and a JsonParser. get() resolves
 * both providers at call time and newInstance forwards them to the constructor, so each get()
 * builds a new storage object.
 */
package com.ixtenix.felis.core.config;

import android.content.Context;

import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonConfigLoaderFactory implements Factory<SharedPreferencesMetaStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<JsonParser> parserProvider;

  public JsonConfigLoaderFactory(Provider<Context> contextProvider,
      Provider<JsonParser> parserProvider) {
    this.contextProvider = contextProvider;
    this.parserProvider = parserProvider;
  }

  @Override
  public SharedPreferencesMetaStorage get() {
    return newInstance(contextProvider.get(), parserProvider.get());
  }

  public static JsonConfigLoaderFactory create(Provider<Context> contextProvider,
      Provider<JsonParser> parserProvider) {
    return new JsonConfigLoaderFactory(contextProvider, parserProvider);
  }

  /**
   * Lets a caller holding a Context and parser build the storage without providers; get()
   * delegates here too.
   */
  public static SharedPreferencesMetaStorage newInstance(Context context, JsonParser parser) {
    return new SharedPreferencesMetaStorage(context, parser);
  }
}
