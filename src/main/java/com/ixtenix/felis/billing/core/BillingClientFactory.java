/*
 * Builds PurchaseProcessor instances for Dagger from eight providers. The constructor or create()
 * only stores the providers. Each get() call pulls one value from every provider in a fixed order
 * and hands them to newInstance(), which calls the PurchaseProcessor constructor directly.
 * newInstance() can also be called on its own when the dependencies are already at hand, skipping
 * the providers entirely.
 */
package com.ixtenix.felis.billing.core;

import android.content.Context;

import com.ixtenix.felis.billing.core.repository.ProductSource;
import com.ixtenix.felis.billing.core.repository.PurchaseRepository;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BillingClientFactory implements Factory<PurchaseProcessor> {
    private final Provider<Context> contextProvider;
    private final Provider<Config> configProvider;
    private final Provider<ProductSource> repositoryProvider;
    private final Provider<PurchaseRepository> daoProvider;
    private final Provider<BillingManager> holderProvider;
    private final Provider<JsonParser> jsonParserProvider;
    private final Provider<BillingServiceConnector> cacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * The providers are kept as given and not resolved here, so nothing is looked up until get()
     * runs. The parameter order must match create() and the fields each one fills.
     */
    public BillingClientFactory(Provider<Context> provider, Provider<Config> provider2, Provider<ProductSource> provider3, Provider<PurchaseRepository> provider4, Provider<BillingManager> provider5, Provider<JsonParser> provider6, Provider<BillingServiceConnector> provider7, Provider<CoroutineScope> provider8) {
        this.contextProvider = provider;
        this.configProvider = provider2;
        this.repositoryProvider = provider3;
        this.daoProvider = provider4;
        this.holderProvider = provider5;
        this.jsonParserProvider = provider6;
        this.cacheProvider = provider7;
        this.scopeProvider = provider8;
    }

    @Override // javax.inject.Provider
    public PurchaseProcessor get() {
        // Every provider is resolved again on each call. Whether PurchaseProcessor instances share
        // dependency objects therefore depends only on how those providers are scoped.
        return newInstance(this.contextProvider.get(), this.configProvider.get(), this.repositoryProvider.get(), this.daoProvider.get(), this.holderProvider.get(), this.jsonParserProvider.get(), this.cacheProvider.get(), this.scopeProvider.get());
    }

    public static BillingClientFactory create(Provider<Context> provider, Provider<Config> provider2, Provider<ProductSource> provider3, Provider<PurchaseRepository> provider4, Provider<BillingManager> provider5, Provider<JsonParser> provider6, Provider<BillingServiceConnector> provider7, Provider<CoroutineScope> provider8) {
        return new BillingClientFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * The argument order follows the PurchaseProcessor constructor, so it must be changed together
     * with that constructor.
     */
    public static PurchaseProcessor newInstance(Context context, Config config, ProductSource productSource, PurchaseRepository purchaseRepository, BillingManager billingManager, JsonParser jsonParser, BillingServiceConnector billingServiceConnector, CoroutineScope coroutineScope) {
        return new PurchaseProcessor(context, config, productSource, purchaseRepository, billingManager, jsonParser, billingServiceConnector, coroutineScope);
    }
}
