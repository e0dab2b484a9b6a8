/*
 * Supplies a coil ImageLoader for Dagger. It hands
 * ImageLoaderModule.ImageLoaderProviders.provideImageLoader the context and an OkHttpClient
 * wrapped in DoubleCheck.lazy. The client is built only when the loader first asks for it, and
 * then at most once for that loader. A null result from the module method becomes a
 * NullPointerException.
 */
package com.ixtenix.felis.ui.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ImageLoaderFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ImageLoader provideImageLoader(Context context,
      Lazy<OkHttpClient> okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.ImageLoaderProviders.provideImageLoader(context, okHttpClient));
  }

  public static ImageLoaderFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ImageLoaderFactory(contextProvider, okHttpClientProvider);
  }

  @Override
  public ImageLoader get() {
    // A fresh Lazy is created on every get, so loaders from separate calls never share one
    // memoized Lazy.
    return provideImageLoader(contextProvider.get(), DoubleCheck.lazy(okHttpClientProvider));
  }
}
