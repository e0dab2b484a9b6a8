/*
 * Supplies the inline-banner BannerAdDisplayController for TtftvInlineBannerAdUnitResult ads as a
 * Dagger Factory. The constructor, or create(), stores ten providers. Each get() pulls one value
 * from every provider and hands them to the static provideTtftvInlineBannerAdDisplayController.
 * That method calls AdDisplayModule.provideTtftvInlineBannerAdDisplayController and rejects a null
 * result. The static method can also be called directly with ready-made dependencies, bypassing
 * the providers. No instance is cached here, so whether repeated get() calls share a controller
 * depends on how the dependency bindings are scoped, not on this class.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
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

/**
 * Because Factory extends javax.inject.Provider, this class can be used wherever a Provider of
 * BannerAdDisplayController is expected, including as a constructor argument to other factories.
 */
public final class AdDisplayModule_ProvideTtftvInlineBannerAdDisplayControllerFactory implements Factory<BannerAdDisplayController> {
  /**
   * The registry is typed with BannerAdDisplayStrategy over the inline-banner result type, whereas
   * the interstitial and MREC factories use BaseAdDisplayStrategy, so the bound provider must
   * yield exactly this generic type.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * Two providers share the type Provider<TaskExecutorService> and only their position tells them
   * apart. The order in the constructor, create(), get() and the module call must stay aligned, or
   * the two executors are swapped with no compile error.
   */
  private final Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get(). Null
   * providers are not checked here and would only fail with a NullPointerException once get()
   * calls them.
   */
  public AdDisplayModule_ProvideTtftvInlineBannerAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.ttftvDisplayControllerTaskExecutorServiceProvider = ttftvDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.bannerAdDisplayChoreographerProvider = bannerAdDisplayChoreographerProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
    this.displayStateControllerProvider = displayStateControllerProvider;
  }

  @Override
  public BannerAdDisplayController get() {
    // Resolves the providers left to right in parameter order, so dependencies are built in that
    // order on every call. A provider that throws stops the call before the module method runs.
    return provideTtftvInlineBannerAdDisplayController(displayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), ttftvDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns a new factory on every call
   * rather than a shared one.
   */
  public static AdDisplayModule_ProvideTtftvInlineBannerAdDisplayControllerFactory create(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    return new AdDisplayModule_ProvideTtftvInlineBannerAdDisplayControllerFactory(displayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, ttftvDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  public static BannerAdDisplayController provideTtftvInlineBannerAdDisplayController(
      AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> displayRegistry,
      AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
      AdUnitResultProcessor<TtftvInlineBannerAdUnitResult> adUnitResultProcessor,
      TaskExecutorService ttftvDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService,
      BannerAdContainerChoreographer bannerAdDisplayChoreographer,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager, AppServices appServices,
      AdEventUtil adEventUtil, DisplayStateController displayStateController) {
    // Preconditions.checkNotNull throws a NullPointerException with the given message if the
    // module method returns null, so get() never hands back null. The dependency arguments
    // themselves are passed through without any null check.
    return Preconditions.checkNotNull(AdDisplayModule.provideTtftvInlineBannerAdDisplayController(displayRegistry, adStorageController, adUnitResultProcessor, ttftvDisplayControllerTaskExecutorService, taskExecutorService, bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
