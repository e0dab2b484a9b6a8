/*
 * Gives Dagger a SplashAdDisplayController wired for DefaultSplashAdUnitResult. A Provider for
 * each of six dependencies is kept from construction. Every get() resolves those providers and
 * forwards their values, in order, to AdDisplayModule.provideDefaultSplashAdDisplayController via
 * the static provide method. The static provide method refuses a null return. create() mirrors the
 * constructor, and the static provide method serves callers that already hold the dependencies.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdDisplayController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideDefaultSplashAdDisplayControllerFactory implements Factory<SplashAdDisplayController> {
  /**
   * Strategy registry and result processor share the DefaultSplashAdUnitResult type parameter, so
   * both handle splash results of the same kind.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * This provider and the following one are both TaskExecutorService. Nothing but position
   * separates them, so the parameter order must match in every call below.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Keeps references to the providers and resolves none of them here.
   */
  public AdDisplayModule_ProvideDefaultSplashAdDisplayControllerFactory(Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> displayRegistryProvider, Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public SplashAdDisplayController get() {
    // Resolves each provider on every call, in the order the module method expects. Whether the
    // results are reused depends on the providers' own bindings.
    return provideDefaultSplashAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Thin static wrapper around the constructor with the same provider order.
   */
  public static AdDisplayModule_ProvideDefaultSplashAdDisplayControllerFactory create(Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> displayRegistryProvider, Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new AdDisplayModule_ProvideDefaultSplashAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Direct path for already resolved values. It follows the same argument order and null rule as
   * get().
   */
  public static SplashAdDisplayController provideDefaultSplashAdDisplayController(AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> displayRegistry, AdUnitResultProcessor<DefaultSplashAdUnitResult> adUnitResultProcessor, TaskExecutorService defaultDisplayControllerTaskExecutorService, TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    // A null from AdDisplayModule causes a NullPointerException with this message. Otherwise the
    // controller is returned unchanged.
    return Preconditions.checkNotNull(AdDisplayModule.provideDefaultSplashAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, appServices, adEventUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
