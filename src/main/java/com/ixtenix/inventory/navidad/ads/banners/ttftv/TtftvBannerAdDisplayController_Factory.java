/*
 * Builds TtftvBannerAdDisplayController instances for the Dagger graph. The factory keeps one
 * Provider per constructor dependency. Each get() call asks every provider for a value and passes
 * the values, in constructor order, to newInstance, which calls the controller's constructor
 * directly. create() is a static way to wrap a set of providers in a factory. newInstance can also
 * be called with ready-made values to build a controller without any providers.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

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

public final class TtftvBannerAdDisplayController_Factory implements Factory<TtftvBannerAdDisplayController> {
  /**
   * Providers are only queried inside get(), so each field holds a source of values rather than a
   * value. Whether successive calls share an instance depends on each provider's own scoping.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  /**
   * Despite its name, this provider feeds the constructor's choreographer parameter, a
   * BannerAdContainerChoreographer.
   */
  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no objects. Null
   * providers are not rejected here; they would only fail later, as a NullPointerException in
   * get().
   */
  public TtftvBannerAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider,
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
   * Each call builds a new controller: providers are queried in the listed order, then newInstance
   * runs the constructor. No result is cached here, so two get() calls give two controllers unless
   * caching happens outside this class.
   */
  @Override
  public TtftvBannerAdDisplayController get() {
    return newInstance(
        adDisplayRegistryProvider.get(),
        adStorageControllerProvider.get(),
        adUnitResultProcessorProvider.get(),
        taskExecutorServiceProvider.get(),
        bannerAdDisplayChoreographerProvider.get(),
        o7AdsNavidadObserverManagerProvider.get(),
        appServicesProvider.get(),
        adEventUtilProvider.get(),
        displayStateControllerProvider.get());
  }

  /**
   * Same result as calling the public constructor with the providers in the same order.
   */
  public static TtftvBannerAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider,
      Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    return new TtftvBannerAdDisplayController_Factory(adDisplayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Passes the given values unchanged to the controller's injected constructor. Any change to that
   * constructor's signature must be carried into this method, create(), the fields, the factory
   * constructor and get().
   */
  public static TtftvBannerAdDisplayController newInstance(
      AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> adDisplayRegistry,
      AdStorageController<TtftvBannerAdUnitResult> adStorageController,
      AdUnitResultProcessor<TtftvBannerAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService,
      BannerAdContainerChoreographer choreographer,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      AppServices appServices,
      AdEventUtil adEventUtil,
      DisplayStateController displayStateController) {
    return new TtftvBannerAdDisplayController(adDisplayRegistry, adStorageController, adUnitResultProcessor, taskExecutorService, choreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController);
  }
}
