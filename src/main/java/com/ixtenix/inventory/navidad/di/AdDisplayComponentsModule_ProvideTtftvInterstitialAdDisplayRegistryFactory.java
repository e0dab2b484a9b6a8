/*
 * Supplies the Ttftv interstitial display registry to dependency injection. The factory keeps a
 * provider of the Ttftv interstitial storage controller, and get() resolves it and passes it to
 * the static provide method. That method constructs the registry and applies the non-null check.
 * No registry is cached, so repeated get() calls construct new registries around whatever
 * controllers the provider returns.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvInterstitialAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> {
    /**
     * Stored without being called, so the controller is looked up only when get() runs.
     */
    private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideTtftvInterstitialAdDisplayRegistryFactory(Provider<AdStorageController<TtftvInterstitialAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> get() {
        return provideTtftvInterstitialAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideTtftvInterstitialAdDisplayRegistryFactory create(Provider<AdStorageController<TtftvInterstitialAdUnitResult>> provider) {
        // Builds a new factory on each call; the provider is kept exactly as passed, with no
        // wrapping or check.
        return new AdDisplayComponentsModule_ProvideTtftvInterstitialAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> provideTtftvInterstitialAdDisplayRegistry(AdStorageController<TtftvInterstitialAdUnitResult> adStorageController) {
        // The result is checked for null, so a null result fails here with this message
        // instead of later at use.
        return Preconditions.checkNotNull(new TtftvInterstitialAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
