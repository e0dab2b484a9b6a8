/*
 * Dagger factory that builds TtftvInterstitialAdDisplayController from five providers. The
 * constructor or create stores those providers. Each get call asks every provider for one value
 * and passes the values, in constructor order, to newInstance. newInstance calls the injected
 * constructor and can also be used directly with ready-made values.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtftvInterstitialAdDisplayController_Factory implements Factory<TtftvInterstitialAdDisplayController> {
  /**
   * Only providers are stored, not their values, so each get call asks every provider again.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Providers are stored without null checks; a null provider shows up only later, as a
   * NullPointerException inside get.
   */
  public TtftvInterstitialAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.adDisplayRegistryProvider = adDisplayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public TtftvInterstitialAdDisplayController get() {
    // Values are fetched in the order registry, processor, executor, app services, event util,
    // which matches the parameters of newInstance. Each call returns a new controller, because
    // newInstance uses new and the factory caches nothing.
    return newInstance(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Static equivalent of the constructor; every call returns a new factory.
   */
  public static TtftvInterstitialAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new TtftvInterstitialAdDisplayController_Factory(adDisplayRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  public static TtftvInterstitialAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> adDisplayRegistry,
      AdUnitResultProcessor<TtftvInterstitialAdUnitResult> resultProcessor,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    return new TtftvInterstitialAdDisplayController(adDisplayRegistry, resultProcessor, taskExecutorService, appServices, adEventUtil);
  }
}
