/*
 * Supplies an OkHttp Cache for Dagger. get takes a Context from its provider and delegates to
 * ImageLoaderModule.ImageLoaderProviders.provideCache. checkNotNullFromProvides turns a null
 * result into a NullPointerException instead of passing it on. Nothing is cached, so each get asks
 * the module again.
 */
package com.ixtenix.felis.ui.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public CacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CacheFactory create(Provider<Context> contextProvider) {
    return new CacheFactory(contextProvider);
  }

  public static Cache provideCache(Context context) {
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.ImageLoaderProviders.provideCache(context));
  }

  @Override
  public Cache get() {
    return provideCache(contextProvider.get());
  }
}
