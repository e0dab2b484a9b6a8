/*
 * Dagger factory that wraps the injected Moshi instance in a new MoshiJsonParser on each get().
 * The Moshi object comes from its provider, so this factory does not decide whether parsers share
 * one.
 */
package com.ixtenix.felis.core.networking.util;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonSerializerFactory implements Factory<MoshiJsonParser> {
  private final Provider<Moshi> moshiProvider;

  public JsonSerializerFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiJsonParser get() {
    return newInstance(moshiProvider.get());
  }

  public static JsonSerializerFactory create(Provider<Moshi> moshiProvider) {
    return new JsonSerializerFactory(moshiProvider);
  }

  public static MoshiJsonParser newInstance(Moshi moshiProvider) {
    return new MoshiJsonParser(moshiProvider);
  }
}
