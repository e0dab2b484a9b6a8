/*
 * Builds the default-banner BannerAdDisplayController for dependency injection. Ten providers are
 * captured at construction. On each get() they are resolved in a fixed order and passed to
 * AdDisplayModule.provideDefaultBannerAdDisplayController, and a null result is rejected. The
 * dependency set is the same as the adjustable-banner factory's, but the registry, storage
 * controller and result processor are typed to DefaultBannerAdUnitResult. So the two banner
 * controllers are wired from separate typed bindings, while their untyped dependencies may resolve
 * to the same bindings.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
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

public final class AdDisplayModule_ProvideDefaultBannerAdDisplayControllerFactory implements Factory<BannerAdDisplayController> {
  /**
   * The display registry, storage controller and result processor providers all share
   * DefaultBannerAdUnitResult as their type argument, which keeps this controller tied to one
   * result type at compile time.
   */
  private final Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * Both executor providers are of type Provider<TaskExecutorService>, so the compiler cannot tell
   * them apart; their meaning depends entirely on keeping the same position in the constructor,
   * create(), get() and the module call.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  /**
   * Each argument is stored unchanged in the field of the same name; nothing is resolved yet, so
   * building the factory has no side effects on the providers.
   */
  public AdDisplayModule_ProvideDefaultBannerAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider,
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
    // Every get() re-resolves all ten providers, which means a new controller is built each time
    // unless a caller caches the result. The order of the arguments must match the parameter list
    // of the static method below.
    return provideDefaultBannerAdDisplayController(displayRegistryProvider.get(), adStorageControllerProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), bannerAdDisplayChoreographerProvider.get(), o7AdsNavidadObserverManagerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), displayStateControllerProvider.get());
  }

  /**
   * Returns a new factory each time and passes the arguments straight to the constructor in the
   * same order.
   */
  public static AdDisplayModule_ProvideDefaultBannerAdDisplayControllerFactory create(Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> displayRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
      Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<BannerAdContainerChoreographer> bannerAdDisplayChoreographerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<DisplayStateController> displayStateControllerProvider) {
    return new AdDisplayModule_ProvideDefaultBannerAdDisplayControllerFactory(displayRegistryProvider, adStorageControllerProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, bannerAdDisplayChoreographerProvider, o7AdsNavidadObserverManagerProvider, appServicesProvider, adEventUtilProvider, displayStateControllerProvider);
  }

  /**
   * Can be called directly with resolved dependencies, bypassing providers; the ten parameters
   * keep the same order as the fields.
   */
  public static BannerAdDisplayController provideDefaultBannerAdDisplayController(
      AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> displayRegistry,
      AdStorageController<DefaultBannerAdUnitResult> adStorageController,
      AdUnitResultProcessor<DefaultBannerAdUnitResult> adUnitResultProcessor,
      TaskExecutorService defaultDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService,
      BannerAdContainerChoreographer bannerAdDisplayChoreographer,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager, AppServices appServices,
      AdEventUtil adEventUtil, DisplayStateController displayStateController) {
    // Delegates to AdDisplayModule; if it returns null, Preconditions throws NullPointerException
    // with this message instead of passing null on.
    return Preconditions.checkNotNull(AdDisplayModule.provideDefaultBannerAdDisplayController(displayRegistry, adStorageController, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
