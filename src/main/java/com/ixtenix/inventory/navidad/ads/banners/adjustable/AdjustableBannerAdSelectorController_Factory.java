/*
 * Dagger factory for AdjustableBannerAdSelectorController. The factory stores one Provider per
 * constructor dependency and resolves none of them at construction. Each get() pulls a fresh value
 * from every provider and builds a new controller through newInstance. Whether the resolved
 * dependencies are shared depends on each provider's scope. newInstance also allows direct
 * construction from resolved objects.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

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

public final class AdjustableBannerAdSelectorController_Factory implements Factory<AdjustableBannerAdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  /**
   * This provider is resolved on every get(). Whether each controller receives its own
   * PropertyChangeSupport depends on how that binding is scoped.
   */
  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * The constructor only keeps references to the providers; no dependency is created until get().
   */
  public AdjustableBannerAdSelectorController_Factory(Provider<AdAdapterRegistry> adAdapterRegistryProvider, Provider<AdSelectorRegistry> adSelectorRegistryProvider, Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<ComponentRunningController> componentRunningControllerProvider, Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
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
   * The argument order here mirrors the controller's constructor. Swapping two providers of the
   * same type would not be caught by the compiler.
   */
  @Override
  public AdjustableBannerAdSelectorController get() {
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AdjustableBannerAdSelectorController_Factory create(Provider<AdAdapterRegistry> adAdapterRegistryProvider, Provider<AdSelectorRegistry> adSelectorRegistryProvider, Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider, Provider<TaskExecutorService> taskExecutorServiceProvider, Provider<AppServices> appServicesProvider, Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider, Provider<ComponentRunningController> componentRunningControllerProvider, Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdjustableBannerAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Builds a controller directly from already-resolved instances. get() delegates here.
   */
  public static AdjustableBannerAdSelectorController newInstance(AdAdapterRegistry adapterRegistry,
      AdSelectorRegistry adSelectorRegistry,
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager observableManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new AdjustableBannerAdSelectorController(adapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, observableManager, componentRunningController, propertyChangeSupport);
  }
}
