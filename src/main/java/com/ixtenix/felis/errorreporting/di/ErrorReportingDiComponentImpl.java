/*
 * Builds the list of error-reporting providers from an Android context by chaining providers: the
 * context feeds a loader factory, and the loader feeds the module that produces the list. The
 * loader and the list are each wrapped in Dagger's DoubleCheck, so one component builds each at
 * most once. The first call to providers() triggers the whole chain, and later calls return the
 * cached list. Instances come only from the nested factory, which rejects a null context.
 */
package com.ixtenix.felis.errorreporting.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ErrorReportingDiComponentImpl implements ErrorReportingComponent {
  private Provider<Context> contextProvider;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> loaderProvider;

  private Provider<List<FelisErrorReportingProvider>> providersProvider;

  private final ErrorReportingDiComponentImpl self = this;

  private ErrorReportingDiComponentImpl(Context context) {
    initialize(context);
  }

  public static ErrorReportingComponent.ErrorReportingDiComponentFactory builder() {
    return new ErrorReportingDiComponentBuilder();
  }

  /**
   * Each provider is built from the one assigned just before it, so these assignments must stay in
   * this order.
   */
  private void initialize(final Context context) {
    this.contextProvider = InstanceFactory.create(context);
    // This factory is not cached, but every read of it goes through the cached loader below.
    this.loaderImplProvider = LoaderImpl_Factory.create(contextProvider);
    // The raw cast lets the LoaderImpl provider stand where a Provider<Loader> is wanted;
    // DoubleCheck keeps one loader per component.
    this.loaderProvider = DoubleCheck.provider((Provider) loaderImplProvider);
    this.providersProvider =
        DoubleCheck.provider(ErrorReportingProvidersModuleFactory.create(loaderProvider));
  }

  @Override
  public List<FelisErrorReportingProvider> providers() {
    // The first call runs the module with the loader, and later calls get the same list instance.
    return providersProvider.get();
  }

  public static final class ErrorReportingDiComponentBuilder
      implements ErrorReportingComponent.ErrorReportingDiComponentFactory {
    private ErrorReportingDiComponentBuilder() {
    }

    @Override
    public ErrorReportingComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new ErrorReportingDiComponentImpl(context);
    }
  }
}
