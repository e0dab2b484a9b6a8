/*
 * Builds TtftvInlineBannerAdDisplayController for dagger from nine providers, one for each
 * constructor parameter. The providers are stored by the constructor or by the static create. Each
 * get() reads every provider once, in constructor-parameter order, and passes the nine values to
 * newInstance, which calls the controller's injected constructor. Whether a get() call receives
 * shared or fresh dependencies is decided by the providers. The factory keeps no state besides the
 * provider references.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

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

public final class TtftvInlineBannerAdDisplayController_Factory implements Factory<TtftvInlineBannerAdDisplayController> {
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Only stores the providers; no dependency is resolved at construction time, only inside each
   * get() call.
   */
  public TtftvInlineBannerAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider,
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

  @Override
  public TtftvInlineBannerAdDisplayController get() {
    // Every call builds a new controller. The provider get() calls run left to right, as Java
    // evaluates arguments, so if one provider throws, the earlier ones have already run and no
    // controller is built.
    return newInstance(adDisplayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor; it returns a factory holding the same nine providers.
   */
  public static TtftvInlineBannerAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider,
      Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    return new TtftvInlineBannerAdDisplayController_Factory(adDisplayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Lets a caller that already holds the nine dependencies build a controller without providers;
   * it does nothing beyond the constructor call.
   */
  public static TtftvInlineBannerAdDisplayController newInstance(
      AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> adDisplayRegistry,
      AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
      AdUnitResultProcessor<TtftvInlineBannerAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService,
      BannerAdContainerChoreographer bannerAdDisplayChoreographer,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      AppServices appServices,
      AdEventUtil adEventUtil,
      DisplayStateController displayStateController) {
    return new TtftvInlineBannerAdDisplayController(adDisplayRegistry, adStorageController, adUnitResultProcessor, taskExecutorService, bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController);
  }
}
