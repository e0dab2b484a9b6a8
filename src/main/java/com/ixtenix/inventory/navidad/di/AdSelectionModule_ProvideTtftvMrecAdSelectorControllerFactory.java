/*
 * Supplies the AdSelectorController for the Ttftv mrec unit to Dagger. It captures nine providers,
 * resolves them on every get(), and passes the values through provideTtftvMrecAdSelectorController
 * to AdSelectionModule.provideTtftvMrecAdSelectorController. A null from the module raises an
 * exception rather than being returned. Nothing is cached in the factory, so whether a controller
 * is shared depends on how the graph scopes the binding.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.beans.PropertyChangeSupport;

import javax.inject.Provider;

/**
 * A Dagger Factory that holds only its providers and builds a controller only when get() is
 * called.
 */
public final class AdSelectionModule_ProvideTtftvMrecAdSelectorControllerFactory implements Factory<AdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * The type argument TtftvMrecAdUnitResult restricts this slot to storage for mrec results.
   */
  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider;

  /**
   * Shares the TaskExecutorService type with taskExecutorServiceProvider, so the compiler cannot
   * detect a swap; the order in the constructor, create and provide signatures must stay aligned.
   */
  private final Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Keeps each provider unresolved, so creating the factory has no side effects on the dependency
   * graph.
   */
  public AdSelectionModule_ProvideTtftvMrecAdSelectorControllerFactory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.defaultSelectorControllerTaskExecutorServiceProvider = defaultSelectorControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.componentRunningControllerProvider = componentRunningControllerProvider;
    this.propertyChangeSupportProvider = propertyChangeSupportProvider;
  }

  @Override
  public AdSelectorController get() {
    // Arguments are evaluated left to right, resolving the providers in this sequence on each
    // call. Any provider exception ends the call before the module method is reached.
    return provideTtftvMrecAdSelectorController(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), defaultSelectorControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Returns a new factory built from these providers in constructor order; it does not check them.
   */
  public static AdSelectionModule_ProvideTtftvMrecAdSelectorControllerFactory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdSelectionModule_ProvideTtftvMrecAdSelectorControllerFactory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, defaultSelectorControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Lets code with already-resolved values obtain the controller directly, under the same null
   * rule as get().
   */
  public static AdSelectorController provideTtftvMrecAdSelectorController(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<TtftvMrecAdUnitResult> adStorageController,
      TaskExecutorService defaultSelectorControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    // A null from the module method makes Preconditions.checkNotNull throw a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(AdSelectionModule.provideTtftvMrecAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, defaultSelectorControllerTaskExecutorService, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport), "Cannot return null from a non-@Nullable @Provides method");
  }
}
