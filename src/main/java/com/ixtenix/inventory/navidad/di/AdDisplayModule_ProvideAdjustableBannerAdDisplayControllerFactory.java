/*
 * Builds the adjustable-banner BannerAdDisplayController for dependency injection. The factory
 * stores ten providers, one for each dependency. get() resolves every provider and passes the
 * values to AdDisplayModule.provideAdjustableBannerAdDisplayController, and the result is checked
 * for null before it is returned. Because the providers are resolved again on each get(), the
 * controller and its dependencies are shared across calls only if the providers themselves return
 * shared instances. create() and the public constructor are two equivalent ways to build the
 * factory.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideAdjustableBannerAdDisplayControllerFactory implements Factory<BannerAdDisplayController> {
  /**
   * This provider and the storage controller and result processor providers below are all typed to
   * AdjustableBannerAdUnitResult, so the compiler binds all three to the same ad result type.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * This field and the next have the same type, so only their position tells them apart; if the
   * two were swapped in the constructor, create() or get(), the code would still compile and the
   * executors would silently trade places.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  /**
   * Unlike the other providers here, this field's name says "display choreographer" while its type
   * is BannerAdContainerChoreographer; the type is what decides which binding is injected.
   */
  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Parameters are assigned one-to-one to the fields of the same name, so the argument order in
   * create() must match this list exactly.
   */
  public AdDisplayModule_ProvideAdjustableBannerAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.bannerAdDisplayChoreographerProvider = bannerAdDisplayChoreographerProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
    this.displayStateControllerProvider = displayStateControllerProvider;
  }

  @Override
  public BannerAdDisplayController get() {
    // Resolves the providers left to right in parameter order, so the default display controller
    // executor is fetched before the general one. If any provider throws, construction stops
    // before the module method is called.
    return provideAdjustableBannerAdDisplayController(displayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Returns a new factory on each call and forwards the arguments in constructor order, without
   * checking them for null.
   */
  public static AdDisplayModule_ProvideAdjustableBannerAdDisplayControllerFactory create(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    return new AdDisplayModule_ProvideAdjustableBannerAdDisplayControllerFactory(displayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Static entry point usable without a factory instance; it takes dependencies that are already
   * resolved, in the same order that get() passes them.
   */
  public static BannerAdDisplayController provideAdjustableBannerAdDisplayController(
      AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> displayRegistry,
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
      AdUnitResultProcessor<AdjustableBannerAdUnitResult> adUnitResultProcessor,
      TaskExecutorService defaultDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService,
      BannerAdContainerChoreographer bannerAdDisplayChoreographer,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager, AppServices appServices,
      AdEventUtil adEventUtil, DisplayStateController displayStateController) {
    // Construction is left to AdDisplayModule; a null from it raises NullPointerException with the
    // given message, so callers of get() never receive null.
    return Preconditions.checkNotNull(AdDisplayModule.provideAdjustableBannerAdDisplayController(displayRegistry, adStorageController, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
