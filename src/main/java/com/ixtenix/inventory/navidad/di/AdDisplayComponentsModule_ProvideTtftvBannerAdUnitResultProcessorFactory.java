/*
 * Creates the result processor for Ttftv banner ad unit results. On each get() the factory pulls a
 * storage controller from its provider and gives it to the static provide method. That method
 * constructs the processor around the controller and checks it for null. The factory holds no
 * processor between calls, so each request yields a new one.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvBannerAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvBannerAdUnitResult>> {
    /**
     * Read on each get(); it is the factory's only state and is fixed at construction.
     */
    private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideTtftvBannerAdUnitResultProcessorFactory(Provider<AdStorageController<TtftvBannerAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdUnitResultProcessor<TtftvBannerAdUnitResult> get() {
        // The provide method is public and static, so code that already holds a controller can
        // build a processor without this factory.
        return provideTtftvBannerAdUnitResultProcessor(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideTtftvBannerAdUnitResultProcessorFactory create(Provider<AdStorageController<TtftvBannerAdUnitResult>> provider) {
        return new AdDisplayComponentsModule_ProvideTtftvBannerAdUnitResultProcessorFactory(provider);
    }

    public static AdUnitResultProcessor<TtftvBannerAdUnitResult> provideTtftvBannerAdUnitResultProcessor(AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
        // A null processor is rejected here with this message.
        return Preconditions.checkNotNull(new TtftvBannerAdUnitResultProcessor(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
