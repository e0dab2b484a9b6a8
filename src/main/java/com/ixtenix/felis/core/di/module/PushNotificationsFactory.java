/*
 * Supplies PushNotifications by passing a LegacyDependencies value to the providePushNotifications
 * method of a held LegacyModule. get() resolves the dependencies on each call and forwards both to
 * the static providePushNotifications, which turns a null result into an exception.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.legacy.LegacyDependencies;
import com.ixtenix.felis.legacy.PushNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushNotificationsFactory implements Factory<PushNotifications> {
    /**
     * Fixed at construction and reused by every get() call.
     */
    private final LegacyModule module;

    private final Provider<LegacyDependencies> legacyDependenciesProvider;

    public PushNotificationsFactory(LegacyModule module,
                                    Provider<LegacyDependencies> legacyDependenciesProvider) {
        this.module = module;
        this.legacyDependenciesProvider = legacyDependenciesProvider;
    }

    @Override
    public PushNotifications get() {
        return providePushNotifications(module, legacyDependenciesProvider.get());
    }

    public static PushNotificationsFactory create(LegacyModule module,
                                                  Provider<LegacyDependencies> legacyDependenciesProvider) {
        return new PushNotificationsFactory(module, legacyDependenciesProvider);
    }

    public static PushNotifications providePushNotifications(LegacyModule instance,
                                                      LegacyDependencies legacyDependencies) {
        // checkNotNullFromProvides returns the module's value when it is non-null and throws a
        // NullPointerException otherwise.
        return Preconditions.checkNotNullFromProvides(instance.providePushNotifications(legacyDependencies));
    }
}
