/*
 * The Context is taken from the provider at each get() call. The static create and newInstance
 * methods are the entry points that generated components use. DaggerBillingComponent, for example,
 * wraps this factory in DoubleCheck to keep a single loader.
 */
package com.ixtenix.felis.base.loader;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;


/**
 * Builds a LoaderImpl from a Context; a new instance on every get().
 */
public final class LoaderImpl_Factory implements Factory<LoaderImpl> {
  private final Provider<Context> contextProvider;

  public LoaderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoaderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LoaderImpl_Factory create(Provider<Context> contextProvider) {
    return new LoaderImpl_Factory(contextProvider);
  }

  /**
   * Direct construction, for callers that already hold a Context.
   */
  public static LoaderImpl newInstance(Context context) {
    return new LoaderImpl(context);
  }
}
