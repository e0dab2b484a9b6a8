/*
 * Supplies the in-app review provider by passing a loader from its provider to the nested review
 * module. Nothing is cached, so each get() reads the loader provider and calls the module again.
 */
package com.ixtenix.felis.inappreview.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewProviderFactory implements Factory<FelisInAppReviewProvider> {
  private final Provider<Loader> loaderProvider;

  public ReviewProviderFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public FelisInAppReviewProvider get() {
    // A fresh loader lookup happens on every call, so caching depends on the loader provider.
    return provideReviewProvider(loaderProvider.get());
  }

  public static ReviewProviderFactory create(Provider<Loader> loaderProvider) {
    return new ReviewProviderFactory(loaderProvider);
  }

  // Goes through the module's shared instance rather than its static method.
  public static FelisInAppReviewProvider provideReviewProvider(Loader loader) {
    // The module's result is returned as is, with no null check on the way.
    return InAppReviewModule.InAppReviewProviderModule.provideReviewProvider(loader);
  }
}
