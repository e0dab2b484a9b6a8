/*
 * Builds the default interstitial display registry for dependency injection. get() asks the stored
 * provider for the interstitial storage controller and passes it to the static provide method,
 * which constructs the registry and checks it for null. Nothing is cached, so each get() resolves
 * a controller and builds a new registry.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultInterstitialAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> {
    /**
     * Held unresolved so that the controller is looked up only when a registry is requested, not
     * when the factory is wired.
     */
    private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideDefaultInterstitialAdDisplayRegistryFactory(Provider<AdStorageController<DefaultInterstitialAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> get() {
        // The provider is queried on every call, so whether registries share one controller
        // depends on how that provider is bound.
        return provideDefaultInterstitialAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    /**
     * Static entry point that only wraps the provider; the provider is not called here.
     */
    public static AdDisplayComponentsModule_ProvideDefaultInterstitialAdDisplayRegistryFactory create(Provider<AdStorageController<DefaultInterstitialAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideDefaultInterstitialAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> provideDefaultInterstitialAdDisplayRegistry(AdStorageController<DefaultInterstitialAdUnitResult> adStorageController) {
        // The non-null check turns a null registry into an immediate failure with
        // this message, so callers may rely on a non-null result.
        return Preconditions.checkNotNull(new DefaultInterstitialAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
