/*
 * Produces the processor for Ttftv inline banner ad unit results. get() resolves the inline banner
 * storage controller from the stored provider. The static provide method then constructs the
 * processor around that controller and null-checks the outcome. The factory caches neither
 * controller nor processor, so each get() gives a new processor.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideTtftvInlineBannerAdUnitResultProcessorFactory implements Factory<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> {
    /**
     * The factory's only state, set once by the constructor and read on every get().
     */
    private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

    public AdDisplayComponentsModule_ProvideTtftvInlineBannerAdUnitResultProcessorFactory(Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> provider) {
        this.adStorageControllerProvider = provider;
    }

    @Override
    public AdUnitResultProcessor<TtftvInlineBannerAdUnitResult> get() {
        return provideTtftvInlineBannerAdUnitResultProcessor(this.adStorageControllerProvider.get());
    }

    public static AdDisplayComponentsModule_ProvideTtftvInlineBannerAdUnitResultProcessorFactory create(Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> provider) {
        // Each call returns a distinct factory wrapping the given provider; the provider itself is
        // not invoked here.
        return new AdDisplayComponentsModule_ProvideTtftvInlineBannerAdUnitResultProcessorFactory(provider);
    }

    public static AdUnitResultProcessor<TtftvInlineBannerAdUnitResult> provideTtftvInlineBannerAdUnitResultProcessor(AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController) {
        // A null processor throws with this message before it can be injected.
        return Preconditions.checkNotNull(new TtftvInlineBannerAdUnitResultProcessor(adStorageController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
