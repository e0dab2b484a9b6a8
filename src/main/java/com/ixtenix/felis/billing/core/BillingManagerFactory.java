/*
 * Supplies PaidUserTracker instances from six providers. get() resolves the BillingManager,
 * Config, PurchaseRepository, SharedPreferences and CoroutineScope providers immediately. The
 * dispatcher provider is instead wrapped in a Lazy, so it is only asked for a dispatcher when the
 * tracker first reads it. newInstance() is the direct constructor path that get() goes through.
 */
package com.ixtenix.felis.billing.core;

import android.content.SharedPreferences;

import com.ixtenix.felis.billing.core.repository.PurchaseRepository;
import com.ixtenix.felis.core.config.Config;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class BillingManagerFactory implements Factory<PaidUserTracker> {
    private final Provider<BillingManager> holderProvider;
    private final Provider<Config> configProvider;
    private final Provider<PurchaseRepository> purchaseDaoProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public BillingManagerFactory(Provider<BillingManager> provider, Provider<Config> provider2, Provider<PurchaseRepository> provider3, Provider<SharedPreferences> provider4, Provider<CoroutineScope> provider5, Provider<CoroutineDispatcher> provider6) {
        this.holderProvider = provider;
        this.configProvider = provider2;
        this.purchaseDaoProvider = provider3;
        this.preferencesProvider = provider4;
        this.scopeProvider = provider5;
        this.dispatcherProvider = provider6;
    }

    @Override // javax.inject.Provider
    public PaidUserTracker get() {
        // DoubleCheck.lazy remembers the dispatcher after the first get() on the Lazy. A fresh
        // wrapper is made for each tracker, so every PaidUserTracker caches its own reference
        // rather than sharing one.
        return newInstance(this.holderProvider.get(), this.configProvider.get(), this.purchaseDaoProvider.get(), this.preferencesProvider.get(), this.scopeProvider.get(), DoubleCheck.lazy(this.dispatcherProvider));
    }
    public static BillingManagerFactory create(Provider<BillingManager> provider, Provider<Config> provider2, Provider<PurchaseRepository> provider3, Provider<SharedPreferences> provider4, Provider<CoroutineScope> provider5, Provider<CoroutineDispatcher> provider6) {
        return new BillingManagerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The dispatcher is taken as a Lazy rather than a value, so callers building a tracker by hand
     * must wrap it too.
     */
    public static PaidUserTracker newInstance(BillingManager billingManager, Config config, PurchaseRepository purchaseRepository, SharedPreferences sharedPreferences, CoroutineScope coroutineScope, Lazy<CoroutineDispatcher> lazy) {
        return new PaidUserTracker(billingManager, config, purchaseRepository, sharedPreferences, coroutineScope, lazy);
    }
}
