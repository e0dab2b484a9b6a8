/*
 * Dagger factory for DefaultInterstitialAdDisplayController that holds one provider per
 * constructor dependency. create wraps the five providers in a new factory. Each get call asks
 * every provider for a value and builds a fresh controller through newInstance, so whether
 * controllers share a dependency depends on how each provider is scoped. newInstance can also be
 * called directly when the dependencies are already at hand.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultInterstitialAdDisplayController_Factory implements Factory<DefaultInterstitialAdDisplayController> {
  /**
   * Providers are held instead of values, so nothing is resolved until get runs.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  public DefaultInterstitialAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    // Providers are stored as given; a null provider is not caught here and only fails when get
    // calls it.
    this.adDisplayRegistryProvider = adDisplayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public DefaultInterstitialAdDisplayController get() {
    // Each provider is read once per call, in the constructor's parameter order: registry, result
    // processor, executor, app services, event util.
    return newInstance(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  public static DefaultInterstitialAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    // Returns a new factory on each call, unlike the dependency-free factories, which share one
    // holder instance.
    return new DefaultInterstitialAdDisplayController_Factory(adDisplayRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  public static DefaultInterstitialAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> adDisplayRegistry,
      AdUnitResultProcessor<DefaultInterstitialAdUnitResult> adUnitResultSaver,
      TaskExecutorService taskExecutorService, AppServices appServices,
      AdEventUtil adEventUtil) {
    // Passes the arguments straight to the @Inject constructor, which forwards all five to the
    // base display controller.
    return new DefaultInterstitialAdDisplayController(adDisplayRegistry, adUnitResultSaver, taskExecutorService, appServices, adEventUtil);
  }
}
