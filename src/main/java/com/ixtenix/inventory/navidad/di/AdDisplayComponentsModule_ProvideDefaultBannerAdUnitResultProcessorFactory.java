package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the banner result processor that hands each call of get() to the processor's
 * constructor. It keeps no instance, so any scoping or caching is left to whoever holds this factory.
 */
public final class AdDisplayComponentsModule_ProvideDefaultBannerAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<DefaultBannerAdUnitResult>> {
    private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideDefaultBannerAdUnitResultProcessorFactory(Provider<AdStorageController<DefaultBannerAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdUnitResultProcessor<DefaultBannerAdUnitResult> get() {
        // The storage controller is pulled from its provider on every get(), so an unscoped
        // binding yields a fresh controller and processor each time.
        return provideDefaultBannerAdUnitResultProcessor(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideDefaultBannerAdUnitResultProcessorFactory create(Provider<AdStorageController<DefaultBannerAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideDefaultBannerAdUnitResultProcessorFactory(provider);
    }

    public static AdUnitResultProcessor<DefaultBannerAdUnitResult> provideDefaultBannerAdUnitResultProcessor(AdStorageController<DefaultBannerAdUnitResult> adStorageController) {
        // A null result throws here with this message instead of reaching the
        // injection site, so the processor is never null.
        return Preconditions.checkNotNull(new DefaultBannerAdUnitResultProcessor(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
