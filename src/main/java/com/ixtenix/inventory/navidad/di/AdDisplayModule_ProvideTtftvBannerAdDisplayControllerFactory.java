/*
 * Produces a BannerAdDisplayController for TtftvBannerAdUnitResult when Dagger requests one. It
 * needs ten dependencies, against six for the other display controller factories: a storage
 * controller, a BannerAdContainerChoreographer, an O7AdsNavidadObserverManager and a
 * DisplayStateController join the registry, processor, two executors, app services and event
 * helper. On each get() it resolves all ten providers in declaration order. It then passes the
 * values to AdDisplayModule.provideTtftvBannerAdDisplayController through the static provide
 * method, which rejects a null result. create() and the direct provide method give the same result
 * without going through get().
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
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

public final class AdDisplayModule_ProvideTtftvBannerAdDisplayControllerFactory implements Factory<BannerAdDisplayController> {
  /**
   * The registry holds BannerAdDisplayStrategy instances rather than BaseAdDisplayStrategy ones,
   * all typed to TtftvBannerAdUnitResult.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> displayRegistryProvider;

  /**
   * The storage controller shares the TtftvBannerAdUnitResult type parameter with the registry and
   * processor, so all three operate on the same result type.
   */
  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * This provider and the next are both TaskExecutorService and differ only by position.
   * Exchanging them in any call would still compile but would feed each executor into the other's
   * parameter.
   */
  private final Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  /**
   * The field name says display choreographer, but the value is a BannerAdContainerChoreographer.
   * The provide method's parameter uses the container name, and only position links the two.
   */
  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  /**
   * Resolved and forwarded unchanged, like the other providers.
   */
  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Last of the ten providers. It is passed as the final argument in get() and in the module call.
   */
  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Only stores the ten providers, and no dependency is created before get() is called.
   */
  public AdDisplayModule_ProvideTtftvBannerAdDisplayControllerFactory(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> displayRegistryProvider, Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider, Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider, Provider<DisplayStateController> displayStateControllerProvider) {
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
    // Every call resolves all ten providers afresh, in the exact order of the provide method's
    // parameters. A provider that builds new objects therefore builds them on each call.
    return provideTtftvBannerAdDisplayController(displayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), ttftvDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor that keeps the ten providers in the same order.
   */
  public static AdDisplayModule_ProvideTtftvBannerAdDisplayControllerFactory create(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> displayRegistryProvider, Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider, Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> ttftvDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider, Provider<DisplayStateController> displayStateControllerProvider) {
    return new AdDisplayModule_ProvideTtftvBannerAdDisplayControllerFactory(displayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, ttftvDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Accepts resolved dependencies directly, so a caller without providers can build the banner
   * controller. The parameter order must match AdDisplayModule's method.
   */
  public static BannerAdDisplayController provideTtftvBannerAdDisplayController(AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> displayRegistry, AdStorageController<TtftvBannerAdUnitResult> adStorageController, AdUnitResultProcessor<TtftvBannerAdUnitResult> adUnitResultProcessor, TaskExecutorService ttftvDisplayControllerTaskExecutorService, TaskExecutorService taskExecutorService, BannerAdContainerChoreographer bannerAdContainerChoreographer, O7AdsNavidadObserverManager o7AdsNavidadObserverManager, AppServices appServices, AdEventUtil adEventUtil, DisplayStateController displayStateController) {
    // The module method may not return null here. If it does, checkNotNull throws a
    // NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(AdDisplayModule.provideTtftvBannerAdDisplayController(displayRegistry, adStorageController, adUnitResultProcessor, ttftvDisplayControllerTaskExecutorService, taskExecutorService, bannerAdContainerChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
