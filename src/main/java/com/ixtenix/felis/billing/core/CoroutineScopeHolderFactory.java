/*
 * Creates a BillingManager from a single CoroutineScope provider. Each get() resolves the scope
 * and builds a new BillingManager through newInstance().
 */
package com.ixtenix.felis.billing.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeHolderFactory implements Factory<BillingManager> {
    private final Provider<CoroutineScope> scopeProvider;

    public CoroutineScopeHolderFactory(Provider<CoroutineScope> provider) {
        this.scopeProvider = provider;
    }

    @Override // javax.inject.Provider
    public BillingManager get() {
        // The scope is fetched at call time, so each BillingManager receives the instance the
        // scope provider yields at that moment.
        return newInstance(this.scopeProvider.get());
    }

    public static CoroutineScopeHolderFactory create(Provider<CoroutineScope> provider) {
        return new CoroutineScopeHolderFactory(provider);
    }

    public static BillingManager newInstance(CoroutineScope coroutineScope) {
        return new BillingManager(coroutineScope);
    }
}
