/*
 * Supplies a CountryManager by passing a LegacyDependencies value to the provideCountryManager
 * method of a held LegacyModule, in the same way as AccountManagerFactory. get() resolves the
 * dependencies anew on each call and delegates to the static provideCountryManager, which can also
 * be called directly with an explicit module and dependencies.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.legacy.CountryManager;
import com.ixtenix.felis.legacy.LegacyDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryManagerFactory implements Factory<CountryManager> {
    private final LegacyModule module;

    private final Provider<LegacyDependencies> legacyDependenciesProvider;

    public CountryManagerFactory(LegacyModule module,
                                 Provider<LegacyDependencies> legacyDependenciesProvider) {
        this.module = module;
        this.legacyDependenciesProvider = legacyDependenciesProvider;
    }

    @Override
    public CountryManager get() {
        return provideCountryManager(module, legacyDependenciesProvider.get());
    }

    public static CountryManagerFactory create(LegacyModule module,
                                               Provider<LegacyDependencies> legacyDependenciesProvider) {
        return new CountryManagerFactory(module, legacyDependenciesProvider);
    }

    public static CountryManager provideCountryManager(LegacyModule instance,
                                                LegacyDependencies legacyDependencies) {
        // The module's result is returned only if it is non-null; a null makes
        // checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCountryManager(legacyDependencies));
    }
}
