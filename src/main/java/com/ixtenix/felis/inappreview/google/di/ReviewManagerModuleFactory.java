/*
 * Builds a Play ReviewManager by calling ReviewManagerModule's static method with a context from
 * its provider. GoogleInAppReviewComponentImpl calls its static method directly, without creating
 * an instance.
 */
package com.ixtenix.felis.inappreview.google.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewManagerModuleFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  public ReviewManagerModuleFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // Each call reads the context and asks the module again, and no instance is cached.
    return provideReviewManager(contextProvider.get());
  }

  public static ReviewManagerModuleFactory create(Provider<Context> contextProvider) {
    return new ReviewManagerModuleFactory(contextProvider);
  }

  public static ReviewManager provideReviewManager(Context context) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(ReviewManagerModule.provideReviewManager(context));
  }
}
