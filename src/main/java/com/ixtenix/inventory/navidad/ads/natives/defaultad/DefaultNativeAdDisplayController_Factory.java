/*
 * Dagger factory that builds DefaultNativeAdDisplayController from five providers. The constructor
 * and create only store the providers. get pulls one value from each provider at call time and
 * passes them to newInstance, which calls the controller's injected constructor. Provider order in
 * every method matches the constructor's parameter order, so a change to the controller's
 * constructor must be mirrored in all four signatures here.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultNativeAdDisplayController_Factory implements Factory<DefaultNativeAdDisplayController> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get is called.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  public DefaultNativeAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    // Providers are stored as given. No dependency is requested while the factory is being built.
    this.adDisplayRegistryProvider = adDisplayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public DefaultNativeAdDisplayController get() {
    // Every call to get asks each provider again and constructs a new controller. Any sharing of
    // the registry, processor or executor between controllers therefore depends on what the
    // providers return, not on this factory.
    return newInstance(adDisplayRegistryProvider.get(), adUnitResultProcessorProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory that holds the same five
   * providers.
   */
  public static DefaultNativeAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new DefaultNativeAdDisplayController_Factory(adDisplayRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Builds the controller from values that are already resolved, with no providers involved.
   */
  public static DefaultNativeAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>> adDisplayRegistry,
      AdUnitResultProcessor<DefaultNativeAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    return new DefaultNativeAdDisplayController(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
  }
}
