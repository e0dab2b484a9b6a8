/*
 * Produces the in-app review provider by calling InAppReviewModule's static method with a loader
 * taken from its provider. InAppReviewDiComponentImpl uses this factory and caches what it
 * returns.
 */
package com.ixtenix.felis.inappreview.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewProviderModuleFactory implements Factory<FelisInAppReviewProvider> {
  private final Provider<Loader> loaderProvider;

  public ReviewProviderModuleFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public FelisInAppReviewProvider get() {
    // Each call reads the loader again and asks the module again, so nothing is kept between
    // calls.
    return provideReviewProvider(loaderProvider.get());
  }

  public static ReviewProviderModuleFactory create(Provider<Loader> loaderProvider) {
    return new ReviewProviderModuleFactory(loaderProvider);
  }

  public static FelisInAppReviewProvider provideReviewProvider(Loader loader) {
    // The module's result passes through unchecked, so a null from it would reach the caller.
    return InAppReviewModule.provideReviewProvider(loader);
  }
}
