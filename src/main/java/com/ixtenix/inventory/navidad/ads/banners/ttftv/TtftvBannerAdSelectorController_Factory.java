/*
 * Builds TtftvBannerAdSelectorController instances for dependency injection. One Provider is
 * stored per constructor dependency. get() pulls a value from each, in constructor order, and
 * hands them to newInstance, which calls the controller's constructor. create() wraps a set of
 * providers in a new factory, and newInstance can build a controller from plain values without
 * providers.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import java.beans.PropertyChangeSupport;

import javax.inject.Provider;

public final class TtftvBannerAdSelectorController_Factory implements Factory<TtftvBannerAdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  /**
   * This provider feeds the constructor parameter that the controller names adStrategyRegistry;
   * both are the same AdSelectorRegistry type.
   */
  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  /**
   * The field carries no qualifier, but the controller's constructor asks for the AtomicComponent
   * binding. Whatever builds this factory must therefore pass the provider for that binding.
   */
  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  /**
   * Supplies the PropertyChangeSupport the base controller receives. Whether each controller gets
   * its own instance or a shared one is decided by this provider.
   */
  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Only stores the providers and calls none of them. A null provider would fail only later, in
   * get().
   */
  public TtftvBannerAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.componentRunningControllerProvider = componentRunningControllerProvider;
    this.propertyChangeSupportProvider = propertyChangeSupportProvider;
  }

  /**
   * Every call fetches fresh values and constructs a new controller. Nothing is cached, so sharing
   * one controller depends on scoping outside this class.
   */
  @Override
  public TtftvBannerAdSelectorController get() {
    return newInstance(
        adAdapterRegistryProvider.get(),
        adSelectorRegistryProvider.get(),
        adStorageControllerProvider.get(),
        taskExecutorServiceProvider.get(),
        appServicesProvider.get(),
        o7AdsNavidadObserverManagerProvider.get(),
        componentRunningControllerProvider.get(),
        propertyChangeSupportProvider.get());
  }

  /**
   * Same result as the public constructor with the same argument order.
   */
  public static TtftvBannerAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new TtftvBannerAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Passes values straight to the injected constructor. A change to that constructor's parameters
   * must be carried into this method, the fields, the factory constructor, create() and get().
   */
  public static TtftvBannerAdSelectorController newInstance(
      AdAdapterRegistry adAdapterRegistry,
      AdSelectorRegistry adStrategyRegistry,
      AdStorageController<TtftvBannerAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService,
      AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new TtftvBannerAdSelectorController(adAdapterRegistry, adStrategyRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
