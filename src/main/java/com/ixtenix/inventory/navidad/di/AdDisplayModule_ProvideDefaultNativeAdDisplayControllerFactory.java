/*
 * Supplies Dagger with a NativeAdDisplayController for the default native ad result type. The
 * factory holds one Provider per dependency. On each get() it pulls a value from every provider
 * and passes them, in a fixed order, to AdDisplayModule.provideDefaultNativeAdDisplayController.
 * The static create method only wraps the providers. The static provide method lets a caller that
 * already holds resolved values skip the providers. Both paths end in the same null check, so a
 * null from the module method surfaces as an exception rather than as a null controller.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdDisplayController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideDefaultNativeAdDisplayControllerFactory implements Factory<NativeAdDisplayController> {
    /**
     * The registry and the result processor below are both typed to DefaultNativeAdUnitResult, so
     * the controller receives strategies and a processor for the same result type.
     */
    private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> displayRegistryProvider;

    private final Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider;

    /**
     * This provider and the next share the type TaskExecutorService, and only their position in
     * the constructor and calls tells them apart. Swapping them still compiles but hands the
     * module each executor in the other's parameter.
     */
    private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

    private final Provider<TaskExecutorService> taskExecutorServiceProvider;

    private final Provider<AppServices> appServicesProvider;

    private final Provider<AdEventUtil> adEventUtilProvider;

    /**
     * Only stores the providers and resolves nothing here, so no dependency is created until get()
     * runs.
     */
    public AdDisplayModule_ProvideDefaultNativeAdDisplayControllerFactory(
            Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> displayRegistryProvider,
            Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider,
            Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
            Provider<TaskExecutorService> taskExecutorServiceProvider,
            Provider<AppServices> appServicesProvider,
            Provider<AdEventUtil> adEventUtilProvider) {
        this.displayRegistryProvider = displayRegistryProvider;
        this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
        this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
        this.taskExecutorServiceProvider = taskExecutorServiceProvider;
        this.appServicesProvider = appServicesProvider;
        this.adEventUtilProvider = adEventUtilProvider;
    }

    @Override
    public NativeAdDisplayController get() {
        // Each call asks every provider again, in parameter order. Whether that yields shared or
        // new dependencies, and a new controller, depends on how those providers and the module
        // method are bound.
        return provideDefaultNativeAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
    }

    /**
     * Static entry point used when wiring. It does the same as the constructor and keeps the
     * provider order unchanged.
     */
    public static AdDisplayModule_ProvideDefaultNativeAdDisplayControllerFactory create(
            Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> displayRegistryProvider,
            Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider,
            Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
            Provider<TaskExecutorService> taskExecutorServiceProvider,
            Provider<AppServices> appServicesProvider,
            Provider<AdEventUtil> adEventUtilProvider) {
        return new AdDisplayModule_ProvideDefaultNativeAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
    }

    /**
     * Usable without providers when the dependencies are already resolved. Its parameter order
     * matches AdDisplayModule's method one for one.
     */
    public static NativeAdDisplayController provideDefaultNativeAdDisplayController(
            AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> displayRegistry,
            AdUnitResultProcessor<DefaultNativeAdUnitResult> adUnitResultProcessor,
            TaskExecutorService defaultDisplayControllerTaskExecutorService,
            TaskExecutorService taskExecutorService,
            AppServices appServices,
            AdEventUtil adEventUtil) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, because the binding is not declared @Nullable. Any other value is returned
        // as is.
        return Preconditions.checkNotNull(AdDisplayModule.provideDefaultNativeAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, appServices, adEventUtil), "Cannot return null from a non-@Nullable @Provides method");
    }
}
