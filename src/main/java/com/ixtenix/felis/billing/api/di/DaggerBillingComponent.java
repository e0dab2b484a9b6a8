/*
 * Dagger component that produces Billing objects from an Android Context. The Context is wrapped
 * as a constant provider, which feeds LoaderImpl_Factory. That factory is then wrapped in
 * DoubleCheck, so the first getBilling call creates the loader and later calls reuse it. Billing
 * itself is not cached: each getBilling calls BillingModule.provideBilling again. builder() and
 * factory() both return the same Builder type.
 */
package com.ixtenix.felis.billing.api.di;

import android.content.Context;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBillingComponent implements BillingComponent {
  private final DaggerBillingComponent self = this;

  private Provider<Context> contextProvider;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> loaderProvider;

  private DaggerBillingComponent(Context context) {
    initialize(context);
  }

  public static BillingComponent.Factory builder() {
    return new Builder();
  }

  public static BillingComponent.Factory factory() {
    return new Builder();
  }

  private void initialize(Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // Raw casts let the LoaderImpl provider stand in where a Provider of Loader is expected.
    this.loaderImplProvider = (Provider<LoaderImpl>) (Provider) LoaderImpl_Factory.create(contextProvider);
    // DoubleCheck memoizes, so only one loader is ever built per component.
    this.loaderProvider = DoubleCheck.provider((Provider) loaderImplProvider);
  }

  @Override
  public Billing getBilling() {
    return BillingModule.provideBilling(loaderProvider.get());
  }

  public static final class Builder implements BillingComponent.Factory {
    private Builder() {}

    @Override
    public BillingComponent create(Context context) {
      // A null context is rejected before the component and its providers are built.
      Preconditions.checkNotNull(context);
      return new DaggerBillingComponent(context);
    }
  }
}
