/*
 * Supplies the purchase DAO by asking the database provider for a BillingDatabase on each get()
 * and passing it to the database module's provider method. Nothing is cached here, so any reuse of
 * the database comes from the provider it was given.
 */
package com.ixtenix.felis.billing.core.di;

import com.ixtenix.felis.billing.core.database.BillingDatabase;
import com.ixtenix.felis.billing.core.database.PurchaseDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingDaoFactory implements Factory<PurchaseDao> {
  private final Provider<BillingDatabase> billingDatabaseProvider;

  public BillingDaoFactory(Provider<BillingDatabase> billingDatabaseProvider) {
    this.billingDatabaseProvider = billingDatabaseProvider;
  }

  @Override
  public PurchaseDao get() {
    return provideBillingDao(billingDatabaseProvider.get());
  }

  public static PurchaseDao provideBillingDao(BillingDatabase billingDatabase) {
    // A null DAO from the module fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.DatabaseProvider.providePurchaseDao(billingDatabase));
  }

  public static BillingDaoFactory create(Provider<BillingDatabase> billingDatabaseProvider) {
    return new BillingDaoFactory(billingDatabaseProvider);
  }
}
