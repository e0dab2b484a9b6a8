/*
 * Builds DefaultSplashAdSelectorController instances from eight providers, one for each
 * constructor argument: the adapter and selector registries, the splash storage, the executor, the
 * app services, the observer manager, the running controller and the property-change support.
 * create wraps the providers, get resolves each one on every call, and newInstance calls the
 * constructor. Whether dependencies such as the storage controller are shared with the display
 * side depends on how their providers are bound.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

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

/**
 * Every call to get returns a new controller. The factory stores only providers.
 */
public final class DefaultSplashAdSelectorController_Factory implements Factory<DefaultSplashAdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Supplies the splash storage controller that the selector fills with results.
   */
  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  /**
   * Supplies the observer manager that the base selector controller receives.
   */
  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  /**
   * Supplies the PropertyChangeSupport instance handed to the base controller.
   */
  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Only stores the eight providers. Nothing is resolved here, so building the factory cannot fail
   * on a missing dependency.
   */
  public DefaultSplashAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider,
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
  public DefaultSplashAdSelectorController get() {
    // Each provider is resolved at this point, in the constructor's parameter order. A failing
    // provider stops the build before the controller exists.
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static entry used to obtain a factory. It is the same as calling the constructor.
   */
  public static DefaultSplashAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new DefaultSplashAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Builds a controller directly from values that are already resolved. get delegates here.
   */
  public static DefaultSplashAdSelectorController newInstance(AdAdapterRegistry adAdapterRegistry,
      AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultSplashAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new DefaultSplashAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
