/*
 * Assembles DefaultRewardedAdSelectorController instances through Dagger's Factory interface.
 * Eight providers are captured at construction. Each get() call pulls one value from every
 * provider and hands them to newInstance, which calls the controller constructor with the same
 * eight arguments in the same order. create() wraps providers in a factory, while newInstance()
 * builds a controller from values already in hand. The factory holds no state besides the
 * providers, so whether two controllers share a collaborator depends on how each provider is
 * scoped.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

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

public final class DefaultRewardedAdSelectorController_Factory implements Factory<DefaultRewardedAdSelectorController> {
  /**
   * Providers are kept instead of their values, so no dependency is resolved at construction;
   * resolution happens inside each get() call.
   */
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * The storage must hold DefaultRewardedAdUnitResult entries, the rewarded result type used
   * across this package.
   */
  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Only assigns fields and calls no provider, so building the factory does not touch any
   * dependency.
   */
  public DefaultRewardedAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider,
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

  @Override
  public DefaultRewardedAdSelectorController get() {
    // Every call queries all eight providers afresh and builds a new controller, so two get()
    // calls yield two distinct controllers even when the providers hand back shared objects. Java
    // evaluates the arguments left to right, so providers are read in constructor order.
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static DefaultRewardedAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new DefaultRewardedAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Passes the given values straight to the controller constructor without any provider. get()
   * routes through here, so a change to the controller constructor's signature must be mirrored in
   * this method, in get() and in the provider fields.
   */
  public static DefaultRewardedAdSelectorController newInstance(
      AdAdapterRegistry adAdapterRegistry,
      AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultRewardedAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new DefaultRewardedAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
