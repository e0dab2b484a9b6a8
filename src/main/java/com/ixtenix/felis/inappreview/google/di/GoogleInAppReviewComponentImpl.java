/*
 * Hands out the Play review manager for a stored Android context by calling the review-manager
 * module factory's static method. Nothing is cached here, so every getReviewManager() call goes
 * back to the module. Instances come only from the nested factory, which rejects a null context.
 */
package com.ixtenix.felis.inappreview.google.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.ixtenix.felis.inappreview.google.GoogleInAppReviewProvider;

import dagger.internal.Preconditions;

public final class GoogleInAppReviewComponentImpl implements GoogleInAppReviewComponent {

  /**
   * The only state; it is set once at construction and passed to the module on every request.
   */
  private final Context context;

  private final GoogleInAppReviewComponentImpl self = this;

  private GoogleInAppReviewComponentImpl(Context context) {
    this.context = context;
  }

  public static GoogleInAppReviewComponent.GoogleInAppReviewComponentFactory builder() {
    return new GoogleInAppReviewComponentBuilder();
  }

  // The provider has no members to inject.
  @Override
  public void inject(GoogleInAppReviewProvider googleInAppReviewProvider) {}

  @Override
  public ReviewManager getReviewManager() {
    // This is a direct static call, so the module's own null check applies each time.
    return ReviewManagerModuleFactory.provideReviewManager(context);
  }

  public static final class GoogleInAppReviewComponentBuilder
      implements GoogleInAppReviewComponent.GoogleInAppReviewComponentFactory {
    private GoogleInAppReviewComponentBuilder() {
    }

    @Override
    public GoogleInAppReviewComponent create(Context context) {
      // Checking here makes a missing context fail at creation rather than on the first
      // review-manager request.
      Preconditions.checkNotNull(context);
      return new GoogleInAppReviewComponentImpl(context);
    }
  }
}
