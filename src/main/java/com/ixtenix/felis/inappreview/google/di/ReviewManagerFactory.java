/*
 * Supplies a Play ReviewManager by reading a context from its provider and passing it to the
 * nested review-manager module. Each get() repeats both steps and keeps nothing. A null result
 * from the module is turned into an exception.
 */
package com.ixtenix.felis.inappreview.google.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewManagerFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  public ReviewManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // The context is read again on every call, so the context provider decides what gets passed
    // on.
    return provideReviewManager(contextProvider.get());
  }

  public static ReviewManagerFactory create(Provider<Context> contextProvider) {
    return new ReviewManagerFactory(contextProvider);
  }

  // Goes through the module's shared instance rather than its static method.
  public static ReviewManager provideReviewManager(Context context) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ReviewManagerModule.GoogleReviewManagerModule.provideReviewManager(context));
  }
}
