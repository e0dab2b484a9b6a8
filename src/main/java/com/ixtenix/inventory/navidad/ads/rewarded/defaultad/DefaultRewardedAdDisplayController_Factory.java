/*
 * Dagger factory that builds DefaultRewardedAdDisplayController from five providers, one for each
 * constructor argument. get asks every provider for a value on each call and passes the values to
 * newInstance in constructor order, so this class caches no controller. create is the static way
 * to build the factory itself. newInstance lets callers construct the controller directly from
 * dependencies they have already resolved.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRewardedAdDisplayController_Factory implements Factory<DefaultRewardedAdDisplayController> {
  /**
   * The providers are held instead of their values, so the dependencies are only resolved when get
   * is called.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> adDisplayStrategyRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Stores the providers without calling them; a null provider only causes a failure later, when
   * get runs.
   */
  public DefaultRewardedAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> adDisplayStrategyRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.adDisplayStrategyRegistryProvider = adDisplayStrategyRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public DefaultRewardedAdDisplayController get() {
    // Each provider is called once per get, and the values are passed in constructor order:
    // registry, result processor, task executor, app services, event util.
    return newInstance(adDisplayStrategyRegistryProvider.get(),
        adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(),
        appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Static equivalent of the constructor. It does no validation, so a null provider only fails
   * with a NullPointerException once get runs.
   */
  public static DefaultRewardedAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> adDisplayStrategyRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new DefaultRewardedAdDisplayController_Factory(adDisplayStrategyRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Builds the controller without providers. The qualifier annotations on the controller's
   * constructor play no part here, so the caller must pass the rewarded-specific registry and
   * processor.
   */
  public static DefaultRewardedAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> adDisplayStrategyRegistry,
      AdUnitResultProcessor<DefaultRewardedAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    return new DefaultRewardedAdDisplayController(adDisplayStrategyRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
  }
}
