/*
 * Wires a coil ImageLoader from a single Context. initialize chains the context into CacheFactory
 * and that cache provider into OkHttpClientFactory. getImageLoader then passes the context and a
 * lazy client to ImageLoaderFactory. None of these providers is scoped, so each getImageLoader
 * call builds a new loader. Once forced, its lazy client builds its own Cache and OkHttpClient.
 */
package com.ixtenix.felis.ui.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ImageLoaderComponentImpl implements ImageLoaderComponent {
  private final ImageLoaderComponentImpl self = this;

  private Provider<Context> contextProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private final Context context;

  private ImageLoaderComponentImpl(Context context) {

    this.context = context;
    initialize(context);

  }

  public static ImageLoaderComponent.ImageLoaderComponentFactory builder() {
    return new ImageLoaderComponentBuilderImpl();
  }

  private void initialize(final Context context) {
    this.contextProvider = InstanceFactory.create(context);
    this.cacheProvider = CacheFactory.create(contextProvider);
    this.okHttpClientProvider = OkHttpClientFactory.create(cacheProvider);
  }

  @Override
  public ImageLoader getImageLoader() {
    // A new Lazy is made per call, so the client memo belongs to this loader alone.
    return ImageLoaderFactory.provideImageLoader(context, DoubleCheck.lazy(okHttpClientProvider));
  }

  public static final class ImageLoaderComponentBuilderImpl implements ImageLoaderComponent.ImageLoaderComponentFactory {
    private ImageLoaderComponentBuilderImpl() {
    }

    @Override
    public ImageLoaderComponent create(Context context) {
      // Rejects a null context before any provider is set up.
      Preconditions.checkNotNull(context);
      return new ImageLoaderComponentImpl(context);
    }
  }
}
