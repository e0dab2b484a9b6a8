/*
 * Builds DefaultSplashAdDisplayController instances for the injection graph from five providers,
 * one for each constructor argument. create wraps the providers in a factory, and get asks each
 * provider for a value on every call and passes them to newInstance. Whether those values are
 * shared or fresh depends on how each provider is bound.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get builds a new controller. The factory itself caches nothing.
 */
public final class DefaultSplashAdDisplayController_Factory implements Factory<DefaultSplashAdDisplayController> {
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> adDisplayRegistryProvider;

  /**
   * Supplies the result processor that the controller notifies when results change state.
   */
  private final Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public DefaultSplashAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.adDisplayRegistryProvider = adDisplayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public DefaultSplashAdDisplayController get() {
    // The providers are read in the same order as the constructor's parameters. Reordering them
    // would pass the wrong dependency to the wrong slot only where two generic types matched, so
    // the order must stay aligned with the constructor.
    return newInstance(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Static entry used to obtain a factory. It is the same as calling the constructor.
   */
  public static DefaultSplashAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new DefaultSplashAdDisplayController_Factory(adDisplayRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Builds a controller directly from values that are already resolved, bypassing the providers.
   * get relies on this method.
   */
  public static DefaultSplashAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> adDisplayRegistry,
      AdUnitResultProcessor<DefaultSplashAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    return new DefaultSplashAdDisplayController(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
  }
}
