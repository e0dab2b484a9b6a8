/*
 * Supplies the default native ad display registry to the injection graph. The factory keeps only a
 * provider of the native storage controller, and get() resolves that controller and hands it to
 * the static provide method. That method constructs the registry around the controller and rejects
 * a null result. It can also be called directly with a controller already in hand.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultNativeAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> {
    /**
     * Stored without being called, so building the factory does not yet build a storage
     * controller.
     */
    private final Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideDefaultNativeAdDisplayRegistryFactory(Provider<AdStorageController<DefaultNativeAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> get() {
        // No result is cached here, so repeated get() calls return a new registry each
        // time unless the binding is scoped elsewhere.
        return provideDefaultNativeAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideDefaultNativeAdDisplayRegistryFactory create(Provider<AdStorageController<DefaultNativeAdUnitResult>> provider) {
        // Builds a new factory on each call, each wrapping the given provider; no instance is
        // shared between calls.
        return new AdDisplayComponentsModule_ProvideDefaultNativeAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> provideDefaultNativeAdDisplayRegistry(AdStorageController<DefaultNativeAdUnitResult> adStorageController) {
        // A null result throws with this message, so the registry handed out is never
        // null.
        return Preconditions.checkNotNull(new DefaultNativeAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
