/*
 * Supplies a PaidUserAcquisitionTracker by calling providePaidUserAcquisitionTracker on a held
 * LegacyModule with a LegacyDependencies value. get() resolves the dependencies from their
 * provider on each call, then delegates to the static method, which can also be used without a
 * factory instance.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.legacy.LegacyDependencies;
import com.ixtenix.felis.legacy.PaidUserAcquisitionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaidUserAcquisitionTrackerFactory implements Factory<PaidUserAcquisitionTracker> {
    /**
     * The same module object serves every call, while the dependencies are looked up anew each
     * time.
     */
    private final LegacyModule module;

    private final Provider<LegacyDependencies> legacyDependenciesProvider;

    public PaidUserAcquisitionTrackerFactory(LegacyModule module,
                                             Provider<LegacyDependencies> legacyDependenciesProvider) {
        this.module = module;
        this.legacyDependenciesProvider = legacyDependenciesProvider;
    }

    @Override
    public PaidUserAcquisitionTracker get() {
        // A fresh request is made to the module on every call; nothing is cached in this factory.
        return providePaidUserAcquisitionTracker(module, legacyDependenciesProvider.get());
    }

    public static PaidUserAcquisitionTrackerFactory create(LegacyModule module,
                                                           Provider<LegacyDependencies> legacyDependenciesProvider) {
        return new PaidUserAcquisitionTrackerFactory(module, legacyDependenciesProvider);
    }

    public static PaidUserAcquisitionTracker providePaidUserAcquisitionTracker(LegacyModule instance,
                                                                               LegacyDependencies legacyDependencies) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException
        // rather than passing null on.
        return Preconditions.checkNotNullFromProvides(instance.providePaidUserAcquisitionTracker(legacyDependencies));
    }
}
