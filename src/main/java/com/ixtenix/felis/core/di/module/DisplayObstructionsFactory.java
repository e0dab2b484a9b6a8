/*
 * Produces a DisplayObstructions object by calling provideDisplayObstructions on a held
 * LegacyModule with a LegacyDependencies value. The module is fixed at construction, while the
 * dependencies come from a provider that get() queries on each call before forwarding both to the
 * static provider method.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.legacy.DisplayObstructions;
import com.ixtenix.felis.legacy.LegacyDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisplayObstructionsFactory implements Factory<DisplayObstructions> {
    /**
     * Kept for the factory's lifetime, so every DisplayObstructions this factory returns comes
     * from the same module object.
     */
    private final LegacyModule module;

    private final Provider<LegacyDependencies> legacyDependenciesProvider;

    public DisplayObstructionsFactory(LegacyModule module,
                                      Provider<LegacyDependencies> legacyDependenciesProvider) {
        this.module = module;
        this.legacyDependenciesProvider = legacyDependenciesProvider;
    }

    @Override
    public DisplayObstructions get() {
        return provideDisplayObstructions(module, legacyDependenciesProvider.get());
    }

    public static DisplayObstructionsFactory create(LegacyModule module,
                                                    Provider<LegacyDependencies> legacyDependenciesProvider) {
        return new DisplayObstructionsFactory(module, legacyDependenciesProvider);
    }

    public static DisplayObstructions provideDisplayObstructions(LegacyModule instance,
                                                          LegacyDependencies legacyDependencies) {
        // A null from the module is turned into a NullPointerException rather than returned.
        return Preconditions.checkNotNullFromProvides(instance.provideDisplayObstructions(legacyDependencies));
    }
}
