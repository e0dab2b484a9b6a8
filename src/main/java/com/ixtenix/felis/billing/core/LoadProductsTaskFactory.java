/*
 * Produces LoadProductsTask instances from five providers: coroutine scope, purchase repository,
 * product source, connectivity observer and application state. get() resolves all five in turn and
 * passes them to newInstance(), which calls the LoadProductsTask constructor.
 */
package com.ixtenix.felis.billing.core;

import com.ixtenix.felis.billing.core.repository.ProductSource;
import com.ixtenix.felis.billing.core.repository.PurchaseRepository;
import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoadProductsTaskFactory implements Factory<LoadProductsTask> {
    private final Provider<ApplicationState> applicationStateProvider;
    private final Provider<ConnectivityObserver> connectivityProvider;
    private final Provider<PurchaseRepository> purchaseDaoProvider;
    private final Provider<ProductSource> repositoryProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Parameters arrive in constructor order (scope, repository, source, connectivity, application
     * state), which differs from the field declaration order. create() and newInstance() use the
     * same order, so all three must stay aligned with the LoadProductsTask constructor.
     */
    public LoadProductsTaskFactory(Provider<CoroutineScope> provider, Provider<PurchaseRepository> provider2, Provider<ProductSource> provider3, Provider<ConnectivityObserver> provider4, Provider<ApplicationState> provider5) {
        this.scopeProvider = provider;
        this.purchaseDaoProvider = provider2;
        this.repositoryProvider = provider3;
        this.connectivityProvider = provider4;
        this.applicationStateProvider = provider5;
    }

    @Override // javax.inject.Provider
    public LoadProductsTask get() {
        // All five providers are resolved eagerly on every call; none is wrapped in a Lazy.
        return newInstance(this.scopeProvider.get(), this.purchaseDaoProvider.get(), this.repositoryProvider.get(), this.connectivityProvider.get(), this.applicationStateProvider.get());
    }

    public static LoadProductsTaskFactory create(Provider<CoroutineScope> provider, Provider<PurchaseRepository> provider2, Provider<ProductSource> provider3, Provider<ConnectivityObserver> provider4, Provider<ApplicationState> provider5) {
        return new LoadProductsTaskFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static LoadProductsTask newInstance(CoroutineScope coroutineScope, PurchaseRepository purchaseRepository, ProductSource productSource, ConnectivityObserver connectivityObserver, ApplicationState applicationState) {
        return new LoadProductsTask(coroutineScope, purchaseRepository, productSource, connectivityObserver, applicationState);
    }
}
