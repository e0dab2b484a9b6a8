/*
 * Dagger component that builds a PromoInstall from a Context. The factory rejects a null Context.
 * initialize wires the Context into a LoaderImpl factory and wraps it with DoubleCheck, so one
 * Loader is shared per component. getPromoInstall hands that shared Loader to
 * PromoInstallModule.providePromoInstall on each call.
 */
package com.ixtenix.promo.news.install.api.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.promo.news.install.api.PromoInstall;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPromoInstallComponent implements PromoInstallComponent {
  private Provider<Context> contextProvider;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> bindLoader$base_releaseProvider;

  private final DaggerPromoInstallComponent promoInstallComponent = this;

  private DaggerPromoInstallComponent(Context contextParam) {

    initialize(contextParam);

  }

  public static PromoInstallComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.loaderImplProvider = LoaderImpl_Factory.create(contextProvider);
    // DoubleCheck memoizes the LoaderImpl, so every getPromoInstall call on this component
    // receives the same Loader instance.
    this.bindLoader$base_releaseProvider = DoubleCheck.provider((Provider) loaderImplProvider);

  }

  @Override
  public PromoInstall getPromoInstall() {
    return PromoInstallModule.providePromoInstall(bindLoader$base_releaseProvider.get());
  }

  private static final class Factory implements PromoInstallComponent.Factory {
    @Override
    public PromoInstallComponent create(Context contextParam) {
      // A null Context fails here, before any component state is built.
      Preconditions.checkNotNull(contextParam);
      return new DaggerPromoInstallComponent(contextParam);
    }
  }
}
