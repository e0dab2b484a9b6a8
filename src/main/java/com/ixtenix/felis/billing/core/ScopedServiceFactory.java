/*
 * Builds a BillingConnectionManager from a CoroutineScope provider. get() resolves the scope and
 * forwards it to newInstance(), and create() is the static entry point that stores the provider.
 */
package com.ixtenix.felis.billing.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedServiceFactory implements Factory<BillingConnectionManager> {
    private final Provider<CoroutineScope> scopeProvider;

    public ScopedServiceFactory(Provider<CoroutineScope> provider) {
        this.scopeProvider = provider;
    }

    @Override // javax.inject.Provider
    public BillingConnectionManager get() {
        // Each call yields a new manager bound to the scope returned at that moment.
        return newInstance(this.scopeProvider.get());
    }

    public static ScopedServiceFactory create(Provider<CoroutineScope> provider) {
        return new ScopedServiceFactory(provider);
    }

    public static BillingConnectionManager newInstance(CoroutineScope coroutineScope) {
        return new BillingConnectionManager(coroutineScope);
    }
}
