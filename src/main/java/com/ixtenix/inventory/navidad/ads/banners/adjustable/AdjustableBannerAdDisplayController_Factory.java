/*
 * Dagger factory for AdjustableBannerAdDisplayController. The factory holds one Provider for each
 * constructor dependency. The constructor and create only store these providers and resolve
 * nothing. On each call, get() pulls one value from every provider and hands them to newInstance,
 * so each get() builds a new controller. Whether that controller shares its dependencies with
 * others depends on how each provider is scoped. newInstance can also be called directly with
 * already-resolved objects, skipping the providers.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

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

public final class AdjustableBannerAdDisplayController_Factory implements Factory<AdjustableBannerAdDisplayController> {
  /**
   * Providers are queried only inside get(), so the dependencies are created on demand rather than
   * when the factory is built.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * The last provider corresponds to the last constructor parameter. The field order mirrors the
   * controller's parameter order.
   */
  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * The constructor only keeps references to the providers. It calls none of them, so wiring the
   * factory has no side effects.
   */
  public AdjustableBannerAdDisplayController_Factory(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> adDisplayRegistryProvider, Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider, Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider, Provider<DisplayStateController> displayStateControllerProvider) {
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
   * Every call resolves all nine providers again and builds a new controller. The arguments are
   * passed in the exact positional order the controller's constructor expects.
   */
  @Override
  public AdjustableBannerAdDisplayController get() {
    return newInstance(adDisplayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used when wiring the factory into a
   * component.
   */
  public static AdjustableBannerAdDisplayController_Factory create(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> adDisplayRegistryProvider, Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider, Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider, Provider<DisplayStateController> displayStateControllerProvider) {
    return new AdjustableBannerAdDisplayController_Factory(adDisplayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Builds the controller straight from resolved instances. get() delegates here, and it also
   * works without any Provider wiring.
   */
  public static AdjustableBannerAdDisplayController newInstance(AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> adDisplayRegistry, AdStorageController<AdjustableBannerAdUnitResult> adStorageController, AdUnitResultProcessor<AdjustableBannerAdUnitResult> adResultProcessor, TaskExecutorService taskExecutorService, BannerAdContainerChoreographer choreographer, O7AdsNavidadObserverManager observableManager, AppServices appServices, AdEventUtil adEventUtil, DisplayStateController displayStateController) {
    return new AdjustableBannerAdDisplayController(adDisplayRegistry, adStorageController, adResultProcessor, taskExecutorService, choreographer, observableManager, appServices, adEventUtil, displayStateController);
  }
}
