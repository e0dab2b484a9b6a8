/*
 * Builds the in-app review provider from an Android context. The context feeds a loader factory,
 * and the loader feeds the review module through ReviewProviderModuleFactory. The loader and the
 * review provider are each wrapped in Dagger's DoubleCheck, so a component builds each at most
 * once, on the first getProvider() call. Instances come only from the nested factory, which
 * rejects a null context.
 */
package com.ixtenix.felis.inappreview.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppReviewDiComponentImpl implements InAppReviewDiComponent {
  private Provider<Context> contextProvider;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> loaderProvider;

  private Provider<FelisInAppReviewProvider> reviewProviderProvider;

  private final InAppReviewDiComponentImpl self = this;

  private InAppReviewDiComponentImpl(Context context) {
    initialize(context);
  }

  public static InAppReviewDiComponent.InAppReviewDiComponentFactory builder() {
    return new InAppReviewDiComponentBuilder();
  }

  /**
   * Each provider wraps the one assigned before it, so reordering these lines would pass an
   * unassigned provider into the next.
   */
  private void initialize(final Context context) {
    this.contextProvider = InstanceFactory.create(context);
    this.loaderImplProvider = LoaderImpl_Factory.create(contextProvider);
    // The raw cast lets the LoaderImpl provider stand where a Provider<Loader> is wanted;
    // DoubleCheck keeps one loader per component.
    this.loaderProvider = DoubleCheck.provider((Provider) loaderImplProvider);
    this.reviewProviderProvider =
        DoubleCheck.provider(ReviewProviderModuleFactory.create(loaderProvider));
  }

  @Override
  public FelisInAppReviewProvider getProvider() {
    // The first call builds the provider from the cached loader, and later calls return that same
    // instance.
    return reviewProviderProvider.get();
  }

  public static final class InAppReviewDiComponentBuilder
      implements InAppReviewDiComponent.InAppReviewDiComponentFactory {
    private InAppReviewDiComponentBuilder() {
    }

    @Override
    public InAppReviewDiComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new InAppReviewDiComponentImpl(context);
    }
  }
}
