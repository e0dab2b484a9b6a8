/*
 * Supplies the MrecAdDisplayController for TtftvMrecAdUnitResult ads as a Dagger Factory. Ten
 * providers are stored at construction, and every get() resolves all of them in field order. The
 * results go to the static provideTtftvMrecAdDisplayController, which calls
 * AdDisplayModule.provideTtftvMrecAdDisplayController and fails with a NullPointerException if it
 * returns null. That static helper can be used on its own when the dependencies are already in
 * hand. Compared with the inline-banner factory, the storage controller comes fifth rather than
 * second, and the choreographer is an AdContainerChoreographer over MrecAdAdapter.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdDisplayController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory makes the class a javax.inject.Provider of MrecAdDisplayController, so it
 * can be handed to other factories' constructors as a dependency.
 */
public final class AdDisplayModule_ProvideTtftvMrecAdDisplayControllerFactory implements Factory<MrecAdDisplayController> {
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> displayRegistryProvider;

  private final Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider;

  /**
   * Shares its type with taskExecutorServiceProvider. Swapping the two anywhere across the
   * constructor, create(), get() and the module call still compiles but hands the module the wrong
   * executor.
   */
  private final Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  /**
   * The storage controller for MREC results; the interstitial factory has no such dependency.
   */
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  /**
   * A generic choreographer over MrecAdAdapter, where the inline-banner factory uses the dedicated
   * BannerAdContainerChoreographer.
   */
  private final Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  /**
   * Parameter order here differs from the inline-banner factory, with storage fifth and the
   * observer manager last. Callers must follow this signature, not that one.
   */
  public AdDisplayModule_ProvideTtftvMrecAdDisplayControllerFactory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider,
      Provider<DisplayStateController> displayStateControllerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider) {
    this.displayRegistryProvider = displayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.defaultDisplayControllerTaskExecutorServiceProvider = defaultDisplayControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
    this.adContainerChoreographerProvider = adContainerChoreographerProvider;
    this.displayStateControllerProvider = displayStateControllerProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
  }

  @Override
  public MrecAdDisplayController get() {
    // Pulls a value from each provider on every call, left to right. An exception from any
    // provider aborts the call before the module is reached, and this factory memoises nothing.
    return provideTtftvMrecAdDisplayController(displayRegistryProvider.get(), adUnitResultProcessorProvider.get(), defaultDisplayControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), adStorageControllerProvider.get(), appServicesProvider.get(), adEventUtilProvider.get(), adContainerChoreographerProvider.get(), displayStateControllerProvider.get(), o7AdsNavidadObserverManagerProvider.get());
  }

  /**
   * Builds a new factory on each call, equivalent to invoking the constructor with the same
   * arguments.
   */
  public static AdDisplayModule_ProvideTtftvMrecAdDisplayControllerFactory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> displayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> defaultDisplayControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider,
      Provider<DisplayStateController> displayStateControllerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider) {
    return new AdDisplayModule_ProvideTtftvMrecAdDisplayControllerFactory(displayRegistryProvider, adUnitResultProcessorProvider, defaultDisplayControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, adStorageControllerProvider, appServicesProvider, adEventUtilProvider, adContainerChoreographerProvider, displayStateControllerProvider, o7AdsNavidadObserverManagerProvider);
  }

  public static MrecAdDisplayController provideTtftvMrecAdDisplayController(
      AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> displayRegistry,
      AdUnitResultProcessor<TtftvMrecAdUnitResult> adUnitResultProcessor,
      TaskExecutorService defaultDisplayControllerTaskExecutorService,
      TaskExecutorService taskExecutorService,
      AdStorageController<TtftvMrecAdUnitResult> adStorageController, AppServices appServices,
      AdEventUtil adEventUtil, AdContainerChoreographer<MrecAdAdapter> adContainerChoreographer,
      DisplayStateController displayStateController,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager) {
    // The dependency arguments pass through unchecked; only the module's return value is
    // null-checked, with the message shown.
    return Preconditions.checkNotNull(AdDisplayModule.provideTtftvMrecAdDisplayController(displayRegistry, adUnitResultProcessor, defaultDisplayControllerTaskExecutorService, taskExecutorService, adStorageController, appServices, adEventUtil, adContainerChoreographer, displayStateController, o7AdsNavidadObserverManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
