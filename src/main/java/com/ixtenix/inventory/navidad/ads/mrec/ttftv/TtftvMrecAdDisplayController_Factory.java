/*
 * Builds TtftvMrecAdDisplayController objects for the Dagger graph. It keeps one Provider per
 * constructor dependency. Each get() call asks every provider for a value at that moment and
 * passes the values, in constructor order, to newInstance, which runs the constructor. create
 * builds the factory from the same providers, and newInstance builds a controller directly from
 * dependencies already in hand. No controller is kept here, so each get() returns a new
 * controller, and whether its dependencies are shared depends on the providers passed in.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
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

import javax.inject.Provider;

public final class TtftvMrecAdDisplayController_Factory implements Factory<TtftvMrecAdDisplayController> {
  /**
   * Each provider is queried only inside get(), never when the factory is built, so dependencies
   * resolve lazily per controller.
   */
  private final Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> adDisplayRegistryProvider;

  private final Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<AdEventUtil> adEventUtilProvider;

  private final Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider;

  private final Provider<DisplayStateController> displayStateControllerProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building the factory
   * builds no dependency.
   */
  public TtftvMrecAdDisplayController_Factory(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider,
      Provider<DisplayStateController> displayStateControllerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider) {
    // Each field is final and set once, so a factory always yields controllers wired from the same
    // set of providers.
    this.adDisplayRegistryProvider = adDisplayRegistryProvider;
    this.adUnitResultProcessorProvider = adUnitResultProcessorProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.appServicesProvider = appServicesProvider;
    this.adEventUtilProvider = adEventUtilProvider;
    this.adContainerChoreographerProvider = adContainerChoreographerProvider;
    this.displayStateControllerProvider = displayStateControllerProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
  }

  @Override
  public TtftvMrecAdDisplayController get() {
    // Every provider is called once per get(), so a provider that returns new objects gives each
    // controller its own instance.
    return newInstance(
        adDisplayRegistryProvider.get(),
        adUnitResultProcessorProvider.get(),
        taskExecutorServiceProvider.get(),
        adStorageControllerProvider.get(),
        appServicesProvider.get(),
        adEventUtilProvider.get(),
        adContainerChoreographerProvider.get(),
        displayStateControllerProvider.get(),
        o7AdsNavidadObserverManagerProvider.get());
  }

  /**
   * This is a static alternative to the constructor with an identical parameter list.
   */
  public static TtftvMrecAdDisplayController_Factory create(
      Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> adDisplayRegistryProvider,
      Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> adUnitResultProcessorProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<AppServices> appServicesProvider, Provider<AdEventUtil> adEventUtilProvider,
      Provider<AdContainerChoreographer<MrecAdAdapter>> adContainerChoreographerProvider,
      Provider<DisplayStateController> displayStateControllerProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider) {
    return new TtftvMrecAdDisplayController_Factory(adDisplayRegistryProvider, adUnitResultProcessorProvider, taskExecutorServiceProvider, adStorageControllerProvider, appServicesProvider, adEventUtilProvider, adContainerChoreographerProvider, displayStateControllerProvider, o7AdsNavidadObserverManagerProvider);
  }

  /**
   * This path skips the providers entirely and passes the arguments straight to the constructor
   * without checking them.
   */
  public static TtftvMrecAdDisplayController newInstance(
      AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>> adDisplayRegistry,
      AdUnitResultProcessor<TtftvMrecAdUnitResult> adUnitResultProcessor,
      TaskExecutorService taskExecutorService,
      AdStorageController<TtftvMrecAdUnitResult> adStorageController, AppServices appServices,
      AdEventUtil adEventUtil,
      AdContainerChoreographer<MrecAdAdapter> adContainerChoreographer,
      DisplayStateController displayStateController,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager) {
    return new TtftvMrecAdDisplayController(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, adStorageController, appServices, adEventUtil, adContainerChoreographer, displayStateController, o7AdsNavidadObserverManager);
  }
}
