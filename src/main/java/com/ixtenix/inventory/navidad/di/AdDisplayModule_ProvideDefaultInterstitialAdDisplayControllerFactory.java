/*
 * Builds the default-interstitial FullpageAdDisplayController for dependency injection. Unlike the
 * banner factories, it needs only six dependencies: no storage controller, container
 * choreographer, observer manager or display-state controller. get() resolves the six providers in
 * order and hands them to AdDisplayModule.provideDefaultInterstitialAdDisplayController, rejecting
 * a null result. The providers are resolved again on every get(), so sharing across calls depends
 * on how those providers are bound.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideDefaultInterstitialAdDisplayControllerFactory implements Factory<FullpageAdDisplayController> {
  /**
   * Typed to BaseAdDisplayStrategy rather than a banner-specific strategy, matching the full-page
   * controller that get() returns.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * This provider and the next share the TaskExecutorService type, so swapping them anywhere in
   * this class would compile and quietly exchange the two executors.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Stores the six providers without resolving them; resolution is deferred to get().
   */
  public AdDisplayModule_ProvideDefaultInterstitialAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public FullpageAdDisplayController get() {
    // The argument order here must follow the parameter order of the static method, especially for
    // the two same-typed executors.
    return provideDefaultInterstitialAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Builds a new factory on each call; the arguments go to the constructor unchanged.
   */
  public static AdDisplayModule_ProvideDefaultInterstitialAdDisplayControllerFactory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new AdDisplayModule_ProvideDefaultInterstitialAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Static path for callers that already have resolved dependencies.
   */
  public static FullpageAdDisplayController provideDefaultInterstitialAdDisplayController(
      AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> displayRegistry,
      AdUnitResultProcessor<DefaultInterstitialAdUnitResult> adUnitResultProcessor,
      TaskExecutorService defaultDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    // A null from the module method becomes a NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(AdDisplayModule.provideDefaultInterstitialAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, appServices, adEventUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
