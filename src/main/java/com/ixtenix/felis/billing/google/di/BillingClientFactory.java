/*
 * Provides the BillingClient by asking the context and purchase update handler providers for their
 * values and handing both to the billing module's provideBillingClient. get does this on every
 * call, while create and provideBillingClient let a component build the factory or a client
 * directly.
 */
package com.ixtenix.felis.billing.google.di;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.ixtenix.felis.billing.google.PurchaseUpdateHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingClientFactory implements Factory<BillingClient> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchaseUpdateHandler> billingServiceProvider;

  public BillingClientFactory(Provider<Context> contextProvider,
      Provider<PurchaseUpdateHandler> billingServiceProvider) {
    this.contextProvider = contextProvider;
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public BillingClient get() {
    return provideBillingClient(contextProvider.get(), billingServiceProvider.get());
  }

  public static BillingClientFactory create(Provider<Context> contextProvider,
      Provider<PurchaseUpdateHandler> billingServiceProvider) {
    return new BillingClientFactory(contextProvider, billingServiceProvider);
  }

  public static BillingClient provideBillingClient(Context context,
      PurchaseUpdateHandler billingService) {
    // checkNotNullFromProvides throws if the module method returns null, so a null client never
    // reaches a caller.
    return Preconditions.checkNotNullFromProvides(BillingModule.BillingClientProvider.provideBillingClient(context, billingService));
  }
}
