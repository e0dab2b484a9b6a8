/*
 * Wires the default splash ad display registry into dependency injection through a provider-backed
 * factory. The static create method and the constructor only store the controller provider, and
 * the work happens in get(). get() delegates to the static provide method, so direct callers and
 * the factory share one construction path that ends in a null check.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the default splash display registry, building the registry with a controller
 * resolved at each get().
 */
public final class AdDisplayComponentsModule_ProvideDefaultSplashAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> {
    /**
     * Final and set once in the constructor, so the same provider serves every get() for the life
     * of the factory.
     */
    private final Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideDefaultSplashAdDisplayRegistryFactory(Provider<AdStorageController<DefaultSplashAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> get() {
        return provideDefaultSplashAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    /**
     * Returns a new factory on each call rather than a shared one, unlike the parameterless
     * choreographer factories.
     */
    public static AdDisplayComponentsModule_ProvideDefaultSplashAdDisplayRegistryFactory create(Provider<AdStorageController<DefaultSplashAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideDefaultSplashAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> provideDefaultSplashAdDisplayRegistry(AdStorageController<DefaultSplashAdUnitResult> adStorageController) {
        // A null result is rejected with this message, so the splash registry
        // returned is never null.
        return Preconditions.checkNotNull(new DefaultSplashAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
