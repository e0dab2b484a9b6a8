/*
 * Dagger factory that assembles DefaultNativeAdSelectorController from eight providers. The
 * constructor and create only store the providers. get resolves all eight at call time, in the
 * constructor's parameter order, and passes them to newInstance, which calls the injected
 * constructor. The @Default.Native and @AtomicComponent qualifiers do not appear in these
 * signatures, so the providers handed in must already be the qualified bindings.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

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

public final class DefaultNativeAdSelectorController_Factory implements Factory<DefaultNativeAdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Only stores the providers. None is asked for a value here, so resolving every dependency waits
   * until get.
   */
  public DefaultNativeAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider,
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
  public DefaultNativeAdSelectorController get() {
    // Each call resolves all eight providers again and builds a new controller. Whether the
    // controllers share dependencies depends on what the providers return.
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static DefaultNativeAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new DefaultNativeAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Constructs the controller directly from resolved values, with no providers involved.
   */
  public static DefaultNativeAdSelectorController newInstance(AdAdapterRegistry adAdapterRegistry,
      AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultNativeAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new DefaultNativeAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
