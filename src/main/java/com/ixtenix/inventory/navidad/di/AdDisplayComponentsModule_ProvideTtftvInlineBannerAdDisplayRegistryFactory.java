/*
 * Builds the display registry for Ttftv inline banner results, typed on BannerAdDisplayStrategy.
 * Requests run from get() through the stored controller provider into the static provide method,
 * which constructs the registry with that controller and applies the non-null check. Each get()
 * resolves the provider afresh and returns a new registry, since the factory keeps no result.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> {
    /**
     * Final and held unresolved, so no inline banner storage controller is built until a registry
     * is requested.
     */
    private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayRegistryFactory(Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> get() {
        // Resolving the controller before construction means a provider failure stops the call
        // before any registry exists.
        return provideTtftvInlineBannerAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayRegistryFactory create(Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> provideTtftvInlineBannerAdDisplayRegistry(AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController) {
        // The non-null check makes a null result throw here with this message, so
        // consumers never receive null.
        return Preconditions.checkNotNull(new TtftvInlineBannerAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
