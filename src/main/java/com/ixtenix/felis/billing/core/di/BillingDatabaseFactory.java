/*
 * Supplies the billing database from an Android Context: get() fetches the context and delegates
 * to the database module. It fails with NullPointerException if that method returns null.
 */
package com.ixtenix.felis.billing.core.di;

import android.content.Context;

import com.ixtenix.felis.billing.core.database.BillingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingDatabaseFactory implements Factory<BillingDatabase> {
  private final Provider<Context> contextProvider;

  public BillingDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingDatabase get() {
    // Builds on every call. The component wraps this factory in DoubleCheck, so the database is
    // opened once per component.
    return provideBillingDatabase(contextProvider.get());
  }

  public static BillingDatabase provideBillingDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.DatabaseProvider.provideBillingDatabase(context));
  }

  public static BillingDatabaseFactory create(Provider<Context> contextProvider) {
    return new BillingDatabaseFactory(contextProvider);
  }
}
