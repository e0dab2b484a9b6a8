/*
 * Builds the Ttftv banner display registry, typed on BannerAdDisplayStrategy rather than the base
 * strategy used by the interstitial, native, rewarded and splash registries. get() resolves the
 * Ttftv banner storage controller from the stored provider and passes it to the static provide
 * method. That method constructs the registry and null-checks it, and nothing is cached between
 * calls.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> {
    /**
     * Resolution is deferred to get(), so the controller need not exist when the factory is
     * created.
     */
    private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayRegistryFactory(Provider<AdStorageController<TtftvBannerAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> get() {
        return provideTtftvBannerAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayRegistryFactory create(Provider<AdStorageController<TtftvBannerAdUnitResult>> provider) {
        // Wraps the provider without calling it; each call yields a separate factory.
        return new AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> provideTtftvBannerAdDisplayRegistry(AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
        // A null registry throws here with this message, so it never reaches the
        // consumer.
        return Preconditions.checkNotNull(new TtftvBannerAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
