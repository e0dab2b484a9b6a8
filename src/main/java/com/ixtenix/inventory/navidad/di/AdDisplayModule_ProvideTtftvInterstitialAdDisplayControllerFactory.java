/*
 * Supplies the FullpageAdDisplayController for TtftvInterstitialAdUnitResult ads as a Dagger
 * Factory. It holds six providers and reads each of them on every get(). The values go through the
 * static helper to AdDisplayModule.provideTtftvInterstitialAdDisplayController, and a null result
 * is rejected. Unlike the banner and MREC factories, it takes no storage controller,
 * choreographer, display-state controller or observer manager.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayModule_ProvideTtftvInterstitialAdDisplayControllerFactory implements Factory<FullpageAdDisplayController> {
  /**
   * The registry is parameterised with BaseAdDisplayStrategy over the interstitial result type,
   * and its provider must yield exactly this generic type for the binding to match.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * Has the same type as taskExecutorServiceProvider, so only position tells the pair apart. Keep
   * the order identical in the constructor, create(), get() and the module call.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * Stores the providers as given, without null checks.
   */
  public AdDisplayModule_ProvideTtftvInterstitialAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider,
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
    // Each call asks every provider again in declaration order. The scoping of those bindings, not
    // this factory, decides whether the same objects come back.
    return provideTtftvInterstitialAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), adEventUtilProvider.get());
  }

  /**
   * Returns a fresh factory wrapping the given providers; nothing is resolved until get() is
   * called.
   */
  public static AdDisplayModule_ProvideTtftvInterstitialAdDisplayControllerFactory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider) {
    return new AdDisplayModule_ProvideTtftvInterstitialAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, adEventUtilProvider);
  }

  public static FullpageAdDisplayController provideTtftvInterstitialAdDisplayController(
      AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> displayRegistry,
      AdUnitResultProcessor<TtftvInterstitialAdUnitResult> adUnitResultProcessor,
      TaskExecutorService defaultDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
    // A null from the module method becomes a NullPointerException carrying the message, instead
    // of leaking null into the object graph.
    return Preconditions.checkNotNull(AdDisplayModule.provideTtftvInterstitialAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, appServices, adEventUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
