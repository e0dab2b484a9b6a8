/*
 * Creates PurchaseRepositoryImpl instances from a billing service connector, a purchase DAO, a
 * payload store and a coroutine scope. Unlike the other three dependencies, the DAO is not fetched
 * in get: its provider is wrapped in a Lazy, so the repository resolves it on first use. create
 * builds the factory from providers, and newInstance takes ready values, including a DAO already
 * wrapped in a Lazy.
 */
package com.ixtenix.felis.billing.core.repository;

import com.ixtenix.felis.billing.core.BillingPayloadStore;
import com.ixtenix.felis.billing.core.BillingServiceConnector;
import com.ixtenix.felis.billing.core.database.PurchaseDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SyncRepositoryFactory implements Factory<PurchaseRepositoryImpl> {
  private final Provider<BillingServiceConnector> configProvider;

  private final Provider<PurchaseDao> databaseProvider;

  private final Provider<BillingPayloadStore> sessionProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public SyncRepositoryFactory(Provider<BillingServiceConnector> configProvider,
      Provider<PurchaseDao> databaseProvider, Provider<BillingPayloadStore> sessionProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.configProvider = configProvider;
    this.databaseProvider = databaseProvider;
    this.sessionProvider = sessionProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PurchaseRepositoryImpl get() {
    // DoubleCheck.lazy returns a Lazy that calls databaseProvider.get at most once, on its first
    // get, and returns that same DAO afterwards. A new Lazy is made for each repository, so the
    // once-only rule holds per repository, not across them.
    return newInstance(configProvider.get(), DoubleCheck.lazy(databaseProvider), sessionProvider.get(), scopeProvider.get());
  }

  public static SyncRepositoryFactory create(
      Provider<BillingServiceConnector> configProvider, Provider<PurchaseDao> databaseProvider,
      Provider<BillingPayloadStore> sessionProvider, Provider<CoroutineScope> scopeProvider) {
    return new SyncRepositoryFactory(configProvider, databaseProvider, sessionProvider, scopeProvider);
  }

  public static PurchaseRepositoryImpl newInstance(BillingServiceConnector config,
      Lazy<PurchaseDao> database, BillingPayloadStore session, CoroutineScope scope) {
    return new PurchaseRepositoryImpl(config, database, session, scope);
  }
}
