/*
 * Dagger factory for DefaultInterstitialAdSelectorController that holds one provider per
 * constructor argument, eight in all. create wraps the providers in a new factory. Each get call
 * reads every provider once and passes the values, in constructor order, to newInstance, which
 * builds a fresh controller. Whether two controllers share a dependency, such as the storage
 * controller or the PropertyChangeSupport, is decided by each provider's scope, not here.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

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

public final class DefaultInterstitialAdSelectorController_Factory implements Factory<DefaultInterstitialAdSelectorController> {
  /**
   * Providers are held instead of values, so nothing is resolved until get runs.
   */
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Unlike the controller's constructor parameter, this provider carries no Default.Interstitial
   * qualifier; which binding it supplies is decided by whoever passes it in.
   */
  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  /**
   * Likewise, the AtomicComponent qualifier from the constructor does not appear here; the caller
   * of create picks the binding.
   */
  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  public DefaultInterstitialAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    // Providers are stored as given; a null provider is only noticed when get calls it.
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
  public DefaultInterstitialAdSelectorController get() {
    // Values are fetched in the exact order of newInstance's parameters: adapter registry,
    // selector registry, storage, executor, app services, observer manager, running controller,
    // property change support.
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  public static DefaultInterstitialAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    // A new factory on each call; the dependency-free factories instead share one holder instance.
    return new DefaultInterstitialAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  public static DefaultInterstitialAdSelectorController newInstance(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultInterstitialAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    // Forwards to the @Inject constructor without touching any provider, for callers that already
    // hold the dependencies.
    return new DefaultInterstitialAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
