/*
 * Builds the controller for default rewarded ads on Dagger's request and exposes it as a
 * FullpageAdDisplayController. It keeps a Provider for each of six dependencies. get() resolves
 * all of them in declaration order and forwards them to
 * AdDisplayModule.provideDefaultRewardedAdDisplayController through this class's static provide
 * method. That method rejects a null result. create() is a static alternative to the constructor,
 * and callers with resolved values may call the provide method directly.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideDefaultRewardedAdDisplayControllerFactory implements Factory<FullpageAdDisplayController> {
  /**
   * Display strategies and the result processor are both bound to DefaultRewardedAdUnitResult,
   * keeping the registry and processor consistent for one result type.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * Two TaskExecutorService providers follow. Their meaning rests entirely on argument position,
   * so the order here, in get(), and in the module call must stay aligned.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Assignment only. Providers are not invoked until get() is called.
   */
  public AdDisplayModule_ProvideDefaultRewardedAdDisplayControllerFactory(Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> displayRegistryProvider, Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
  }

  @Override
  public FullpageAdDisplayController get() {
    // The declared result is the general FullpageAdDisplayController type, so injection sites see
    // that type and not a rewarded-specific one. Every provider is queried on each call.
    return provideDefaultRewardedAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Same effect as calling the constructor, and the argument order is preserved.
   */
  public static AdDisplayModule_ProvideDefaultRewardedAdDisplayControllerFactory create(Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> displayRegistryProvider, Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> adUnitResultProcessorProvider, Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new AdDisplayModule_ProvideDefaultRewardedAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  /**
   * Takes already resolved dependencies and applies the non-null rule to whatever AdDisplayModule
   * returns.
   */
  public static FullpageAdDisplayController provideDefaultRewardedAdDisplayController(AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> displayRegistry, AdUnitResultProcessor<DefaultRewardedAdUnitResult> adUnitResultProcessor, TaskExecutorService defaultDisplayControllerTaskExecutorService, TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    // If the module method yields null, a NullPointerException with this message is thrown instead
    // of returning null.
    return Preconditions.checkNotNull(AdDisplayModule.provideDefaultRewardedAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, appServices, adEventUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
