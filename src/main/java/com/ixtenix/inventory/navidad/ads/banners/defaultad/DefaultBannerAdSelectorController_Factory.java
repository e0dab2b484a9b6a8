/*
 * Dagger factory for DefaultBannerAdSelectorController. The constructor stores one provider field
 * per controller constructor parameter. get() resolves them all and forwards to newInstance, while
 * create() and newInstance are the static paths for building the factory and the controller. The
 * atomic-component running controller is whatever binding the @AtomicComponent qualifier selects
 * on the controller constructor; this factory carries no qualifiers and just receives the
 * provider.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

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

public final class DefaultBannerAdSelectorController_Factory implements Factory<DefaultBannerAdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Provider for the storage controller passed to the selector. The qualifier that picks the
   * default-banner binding is applied where this provider is wired, not here.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> atomicComponentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> pcsProvider;

  public DefaultBannerAdSelectorController_Factory(Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> atomicComponentRunningControllerProvider,
      Provider<PropertyChangeSupport> pcsProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.atomicComponentRunningControllerProvider = atomicComponentRunningControllerProvider;
    this.pcsProvider = pcsProvider;
  }

  /**
   * Resolves all eight providers on each call, in the constructor's parameter order, and returns a
   * new controller every time.
   */
  @Override
  public DefaultBannerAdSelectorController get() {
    return newInstance(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), atomicComponentRunningControllerProvider.get(), pcsProvider.get());
  }

  /**
   * Static wrapper around the constructor used by wiring code. It checks nothing, so a null
   * provider only fails when get() calls it.
   */
  public static DefaultBannerAdSelectorController_Factory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> atomicComponentRunningControllerProvider,
      Provider<PropertyChangeSupport> pcsProvider) {
    return new DefaultBannerAdSelectorController_Factory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, atomicComponentRunningControllerProvider, pcsProvider);
  }

  /**
   * Constructs the controller from resolved values in the same positional order as the controller
   * constructor, so the two must be kept in step.
   */
  public static DefaultBannerAdSelectorController newInstance(AdAdapterRegistry adAdapterRegistry,
      AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultBannerAdUnitResult> adStorageController,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController atomicComponentRunningController, PropertyChangeSupport pcs) {
    return new DefaultBannerAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, taskExecutorService, appServices, o7AdsNavidadObserverManager, atomicComponentRunningController, pcs);
  }
}
