/*
 * Supplies an AccountManager by passing a LegacyDependencies value to the provideAccountManager
 * method of a held LegacyModule. get() resolves the dependencies on each call and hands them, with
 * the module, to the static provideAccountManager, which rejects a null result.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.legacy.AccountManager;
import com.ixtenix.felis.legacy.LegacyDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager> {
    /**
     * The module instance that builds the result; it is kept for the factory's lifetime and used
     * by every get() call.
     */
    private final LegacyModule module;

    private final Provider<LegacyDependencies> legacyDependenciesProvider;

    public AccountManagerFactory(LegacyModule module,
                                 Provider<LegacyDependencies> legacyDependenciesProvider) {
        this.module = module;
        this.legacyDependenciesProvider = legacyDependenciesProvider;
    }

    @Override
    public AccountManager get() {
        return provideAccountManager(module, legacyDependenciesProvider.get());
    }

    public static AccountManagerFactory create(LegacyModule module,
                                               Provider<LegacyDependencies> legacyDependenciesProvider) {
        return new AccountManagerFactory(module, legacyDependenciesProvider);
    }

    public static AccountManager provideAccountManager(LegacyModule instance,
                                                LegacyDependencies legacyDependencies) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, and
        // otherwise returns the value unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(legacyDependencies));
    }
}
