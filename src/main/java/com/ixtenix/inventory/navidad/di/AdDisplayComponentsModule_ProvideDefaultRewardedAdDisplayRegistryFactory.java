/*
 * Produces the default rewarded ad display registry when the injection graph asks for it. Control
 * runs from get() through the stored controller provider into the static provide method. That
 * method passes the resolved controller to the registry's constructor and null-checks the outcome.
 * No state beyond the provider is kept, so every get() yields a newly constructed registry.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideDefaultRewardedAdDisplayRegistryFactory implements Factory<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> {
    /**
     * The factory's only state; it is read on each get() and, being final, is never replaced after
     * construction.
     */
    private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideDefaultRewardedAdDisplayRegistryFactory(Provider<AdStorageController<DefaultRewardedAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> get() {
        // The controller is resolved first, so a failure inside that provider surfaces here before
        // any registry is built.
        return provideDefaultRewardedAdDisplayRegistry(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideDefaultRewardedAdDisplayRegistryFactory create(Provider<AdStorageController<DefaultRewardedAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideDefaultRewardedAdDisplayRegistryFactory(provider);
    }

    public static AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> provideDefaultRewardedAdDisplayRegistry(AdStorageController<DefaultRewardedAdUnitResult> adStorageController) {
        // The result is checked for null before it is returned, so a null registry fails
        // here with this message.
        return Preconditions.checkNotNull(new DefaultRewardedAdDisplayRegistry(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
