/*
 * Builds TtftvInlineBannerAdSelectorController objects for Dagger. Eight providers are held, one
 * for each constructor argument. Each get() asks every provider for a value and passes the values
 * to newInstance, which calls the controller constructor. The static create method wraps providers
 * into a factory, and newInstance serves callers that already hold the resolved objects.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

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

public final class TtftvInlineBannerAdSelectorController_Factory implements Factory<TtftvInlineBannerAdSelectorController> {
  /**
   * Each provider field matches one controller constructor parameter, and all are final, so a
   * factory always resolves from the same set of providers it was built with.
   */
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * The storage provider is typed to TtftvInlineBannerAdUnitResult, so the controller gets the
   * storage for inline banner results rather than some other ad unit's storage.
   */
  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  public TtftvInlineBannerAdSelectorController_Factory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    // The constructor only stores the providers and calls none of them, so no dependency is built
    // until get() runs.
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
  public TtftvInlineBannerAdSelectorController get() {
    // Every call resolves all eight providers in field order and constructs a new controller.
    // Whether the dependencies behind it are shared between calls is decided by how each provider
    // is bound, not here.
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it takes the same eight providers in the same order and
   * resolves none of them.
   */
  public static TtftvInlineBannerAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new TtftvInlineBannerAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Takes already-resolved dependencies. The argument order must stay the same as the controller
   * constructor's parameter order, because the arguments are passed through positionally.
   */
  public static TtftvInlineBannerAdSelectorController newInstance(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return new TtftvInlineBannerAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport);
  }
}
