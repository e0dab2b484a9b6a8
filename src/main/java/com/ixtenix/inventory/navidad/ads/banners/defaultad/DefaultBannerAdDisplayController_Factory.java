/*
 * Dagger factory that builds DefaultBannerAdDisplayController. It keeps one Provider per
 * constructor argument. get() pulls a value from each provider at call time and passes them to
 * newInstance, which calls the constructor directly. create() is the static entry point that
 * wiring code uses to build the factory from providers, while newInstance lets callers that
 * already hold the dependencies build the controller without providers. The argument order is the
 * same as the controller constructor in the fields, constructor, create, get and newInstance, so
 * adding or reordering a dependency there means changing all five together.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBannerAdDisplayController_Factory implements Factory<DefaultBannerAdDisplayController> {

    /**
     * Provider for the banner-qualified display registry. Like every provider field here, it is
     * only read in get() and never at construction, so the dependency is resolved each time a
     * controller is built.
     */
    private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> adDisplayRegistryProvider;

    private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

    private final Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider;

    private final Provider<TaskExecutorService> taskExecutorServiceProvider;

    private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

    private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

    private final Provider<AppServices> appServicesProvider;

    private final Provider<AdEventUtil> adEventUtilProvider;

    private final Provider<DisplayStateController> displayStateControllerProvider;

    /**
     * Stores the providers without calling any of them, so no dependency is resolved until get()
     * runs.
     */
    public DefaultBannerAdDisplayController_Factory(
            Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> adDisplayRegistryProvider,
            Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
            Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider,
            Provider<TaskExecutorService> taskExecutorServiceProvider,
            Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
            Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
            Provider<AppServices> appServicesProvider,
            Provider<AdEventUtil> adEventUtilProvider,
            Provider<DisplayStateController> displayStateControllerProvider) {
        this.adDisplayRegistryProvider = adDisplayRegistryProvider;
        this.adStorageControllerProvider = adStorageControllerProvider;
        this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
        this.taskExecutorServiceProvider = taskExecutorServiceProvider;
        this.bannerAdDisplayChoreographerProvider = bannerAdDisplayChoreographerProvider;
        this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
        this.appServicesProvider = appServicesProvider;
        this.adEventUtilProvider = adEventUtilProvider;
        this.displayStateControllerProvider = displayStateControllerProvider;
    }

    /**
     * Builds a fresh controller on every call. Whether its dependencies are fresh or shared
     * depends on each provider: a scoped provider hands back the same registry each time, while an
     * unscoped one would build a new one.
     */
    @Override
    public DefaultBannerAdDisplayController get() {
        return newInstance(adDisplayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
    }

    /**
     * Static wrapper around the constructor that wiring code calls instead of new. It checks
     * nothing, so a null provider only fails with a NullPointerException when get() calls it.
     */
    public static DefaultBannerAdDisplayController_Factory create(
            Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> adDisplayRegistryProvider,
            Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
            Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider,
            Provider<TaskExecutorService> taskExecutorServiceProvider,
            Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
            Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
            Provider<AppServices> appServicesProvider,
            Provider<AdEventUtil> adEventUtilProvider,
            Provider<DisplayStateController> displayStateControllerProvider) {
        return new DefaultBannerAdDisplayController_Factory(adDisplayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
    }

    /**
     * Builds the controller from already-resolved dependencies in the constructor's positional
     * order. get() routes through here, so both paths construct the object the same way.
     */
    public static DefaultBannerAdDisplayController newInstance(
            AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> adDisplayRegistry,
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            AdUnitResultProcessor<DefaultBannerAdUnitResult> adUnitResultProcessor,
            TaskExecutorService taskExecutorService,
            BannerAdContainerChoreographer bannerAdDisplayChoreographer,
            O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
            AppServices appServices,
            AdEventUtil adEventUtil,
            DisplayStateController displayStateController) {
        return new DefaultBannerAdDisplayController(adDisplayRegistry, adStorageController, adUnitResultProcessor, taskExecutorService, bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController);
    }
}
