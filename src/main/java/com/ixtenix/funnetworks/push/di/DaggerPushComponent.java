/*
 * Dagger component that turns a Context into one shared Loader. factory().create rejects a null
 * context and builds the component. initialize wraps the context in an InstanceFactory, feeds it
 * to LoaderImpl_Factory and wraps that in DoubleCheck, so getLoader returns the same LoaderImpl on
 * every call for this component.
 */
package com.ixtenix.funnetworks.push.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPushComponent implements PushComponent {
  private final DaggerPushComponent pushComponent = this;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> bindLoaderProvider;

  private Provider<Context> contextProvider;

  private DaggerPushComponent(Context contextParam) {

    initialize(contextParam);

  }

  public static PushComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.loaderImplProvider = LoaderImpl_Factory.create(contextProvider);
    // The raw cast lets a Provider<LoaderImpl> serve as a Provider<Loader>. DoubleCheck creates
    // the instance lazily on the first get() and reuses it afterwards.
    this.bindLoaderProvider = DoubleCheck.provider((Provider) loaderImplProvider);

  }

  @Override
  public Loader getLoader() {
    return bindLoaderProvider.get();
  }

  private static final class Factory implements PushComponent.Factory {
    @Override
    public PushComponent create(Context context) {
      // Fails at once with a NullPointerException on a null context, instead of later during
      // Loader creation.
      Preconditions.checkNotNull(context);
      return new DaggerPushComponent(context);
    }
  }
}
